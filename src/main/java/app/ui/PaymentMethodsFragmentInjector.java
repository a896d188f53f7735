/*
 * Declares one entry point that performs member injection on a PaymentMethodsFragment.
 */
package app.ui;

import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment;

public interface PaymentMethodsFragmentInjector {
    void inject(PaymentMethodsFragment fragment);
}
