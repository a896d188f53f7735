/*
 * Writes the supplied InmateChooserPresenter into InmateChooserAccountFragment's presenter field,
 * which must be public because the fragment is in another package.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.InmateChooserPresenter;
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;

public final class InmateChooserFragmentInjectors {
    public static void injectPresenter(InmateChooserAccountFragment target, InmateChooserPresenter presenter) {
        target.presenter = presenter;
    }
}
