/*
 * Writes the given presenter directly into the fragment's presenter field; a null presenter is
 * stored unchanged.
 */
package app.ui.hilt;

import com.tallafen.visitor.presentation.presenter.auth.VerifyCodePresenter;
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment;

public final class VerifyCodePresenterInjector {
  public static void injectPresenter(VerifyCodeFragment fragment, VerifyCodePresenter presenter) {
    fragment.presenter = presenter;
  }
}
