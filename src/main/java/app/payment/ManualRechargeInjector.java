/*
 * Injection entry point that ManualRechargeHiltFragment casts its component to, to fill a
 * ManualRechargeFragment.
 */
package app.payment;

import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment;

public interface ManualRechargeInjector {
    void inject(ManualRechargeFragment manualRechargeFragment);
}
