/*
 * Static helper that assigns the given TransferFundsPresenter to a TransferFundsFragment's
 * presenter field, replacing any earlier presenter.
 */
package app.ui;

import com.tallafen.visitor.presentation.presenter.account.TransferFundsPresenter;
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;

public final class TransferFundsMembersInjector {
    
    public static void injectPresenter(
            final TransferFundsFragment instance,
            final TransferFundsPresenter presenter
    ) {
        instance.presenter = presenter;
    }
}
