/*
 * Provides a static helper that assigns an AccountPresenter to an AccountFragment's presenter
 * field, which must therefore be visible outside its package.
 */
package app.inject;

import com.tallafen.visitor.presentation.presenter.account.AccountPresenter;
import com.tallafen.visitor.ui.fragment.account.AccountFragment;

public final class AccountPresenterInjector {
  // Injection methods

  public static void injectPresenter(AccountFragment instance,
      AccountPresenter presenter) {
        instance.presenter = presenter;
  }
}
