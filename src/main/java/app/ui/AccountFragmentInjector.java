/*
 * Declares one entry point that performs member injection on an AccountFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.AccountFragment;

public interface AccountFragmentInjector {
    void inject(AccountFragment fragment);
}
