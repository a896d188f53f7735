/*
 * Assigns a given VerifyMethodPresenter directly to a VerifyMethodFragment's presenter field,
 * storing null as given.
 */
package auth.injection;

import com.tallafen.visitor.presentation.presenter.auth.VerifyMethodPresenter;
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment;

public final class VerifyMethodFragmentInjector {

    public static void injectPresenter(VerifyMethodFragment fragment, VerifyMethodPresenter presenter) {
        fragment.presenter = presenter;
    }

}
