/*
 * Assigns a given VerifyCodePresenter directly to a VerifyCodeFragment's presenter field, storing
 * null as given.
 */
package auth.injection;

import com.tallafen.visitor.presentation.presenter.auth.VerifyCodePresenter;
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment;

public final class VerifyCodeFragmentInjector {

    public static void injectPresenter(VerifyCodeFragment fragment, VerifyCodePresenter presenter) {
        fragment.presenter = presenter;
    }

}
