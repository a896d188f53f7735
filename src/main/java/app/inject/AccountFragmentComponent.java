/*
 * Declares the hook through which a component injects an AccountFragment.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.AccountFragment;

public interface AccountFragmentComponent {
  void injectAccountFragment(AccountFragment fragment);
}
