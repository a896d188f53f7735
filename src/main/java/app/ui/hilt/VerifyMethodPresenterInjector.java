/*
 * Writes the given presenter directly into the fragment's presenter field; a null presenter is
 * stored unchanged.
 */
package app.ui.hilt;

import com.tallafen.visitor.presentation.presenter.auth.VerifyMethodPresenter;
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment;

public final class VerifyMethodPresenterInjector {
  public static void injectPresenter(VerifyMethodFragment fragment, VerifyMethodPresenter presenter) {
    fragment.presenter = presenter;
  }
}
