/*
 * Provides a static helper that stores a TransferFundsPresenter in a TransferFundsFragment's
 * presenter field, which must be visible outside its package.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.TransferFundsPresenter;
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;

public final class TransferFundsPresenterInjector {
  // Injection methods

  public static void injectPresenter(TransferFundsFragment instance,
      TransferFundsPresenter presenter) {
        instance.presenter = presenter;
  }
}
