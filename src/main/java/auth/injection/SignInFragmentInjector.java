/*
 * Assigns a given SignInPresenter directly to a SignInFragment's presenter field, storing null as
 * given.
 */
package auth.injection;

import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter;
import com.tallafen.visitor.ui.fragment.auth.SignInFragment;

public final class SignInFragmentInjector {

    public static void injectPresenter(SignInFragment fragment, SignInPresenter presenter) {
        fragment.presenter = presenter;
    }

}
