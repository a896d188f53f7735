/*
 * Declares the injection method that TransferFundsFragmentBase calls after casting its generated
 * component.
 */
package app.inject;

import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;

public interface TransferFundsFragmentComponent {
  void injectTransferFundsFragment(TransferFundsFragment fragment);
}
