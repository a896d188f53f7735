/*
 * Declares one entry point that performs member injection on a TransferFundsFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;

public interface TransferFundsFragmentInjector {
    void inject(TransferFundsFragment fragment);
}
