/*
 * Injection entry point that ChooseFundsHiltFragment casts its component to, to fill a
 * PayNearMeViewerFragment.
 */
package app.payment;

public interface ChooseFundsInjector {
    void inject(PayNearMeViewerFragment payNearMeViewerFragment);
}
