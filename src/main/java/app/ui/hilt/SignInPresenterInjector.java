/*
 * Writes the given presenter straight into the fragment's presenter field; a null presenter is
 * stored as is.
 */
package app.ui.hilt;

import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter;
import com.tallafen.visitor.ui.fragment.auth.SignInFragment;

public final class SignInPresenterInjector {
  public static void injectPresenter(SignInFragment fragment, SignInPresenter presenter) {
    fragment.presenter = presenter;
  }
}
