/*
 * Static helper that writes the supplied AccountPresenter straight into an AccountFragment's
 * presenter field, replacing any earlier value.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.AccountPresenter;
import com.tallafen.visitor.ui.fragment.account.AccountFragment;

public final class AccountMembersInjector {
    
    public static void injectPresenter(
            final AccountFragment instance,
            final AccountPresenter presenter
    ) {
        instance.presenter = presenter;
    }
}
