/*
 * Stores a HelpPresenter into HelpFragment's public presenter field; a static setter with no
 * checks or state.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.HelpPresenter;
import com.tallafen.visitor.ui.fragment.account.HelpFragment;

public final class HelpFragmentInjectors {
    public static void injectPresenter(HelpFragment target, HelpPresenter presenter) {
        target.presenter = presenter;
    }
}
