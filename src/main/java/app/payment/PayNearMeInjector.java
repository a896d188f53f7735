/*
 * Injection entry point that PayNearMeHiltFragment casts its component to, to fill a
 * PayNearMeFragment.
 */
package app.payment;

import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment;

public interface PayNearMeInjector {
    void inject(PayNearMeFragment payNearMeFragment);
}
