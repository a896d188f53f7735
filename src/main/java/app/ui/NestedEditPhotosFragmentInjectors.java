/*
 * Assigns a NestedEditPhotosPresenter to NestedEditPhotosFragment's presenter field directly;
 * whatever is passed, null included, is stored as is.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.NestedEditPhotosPresenter;
import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment;

public final class NestedEditPhotosFragmentInjectors {
    public static void injectPresenter(NestedEditPhotosFragment target, NestedEditPhotosPresenter presenter) {
        target.presenter = presenter;
    }
}
