/*
 * Assigns the given EditPhotosPresenter to the fragment's presenter field, which must be public
 * because the fragment's package differs.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.EditPhotosPresenter;
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment;

public final class EditPhotosFragmentInjectors {
    public static void injectPresenter(EditPhotosFragment target, EditPhotosPresenter presenter) {
        target.presenter = presenter;
    }
}
