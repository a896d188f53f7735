/*
 * Static setter placing a PayNearMePresenter into the given PayNearMeFragment's presenter field,
 * overwriting whatever was there before.
 */
package app.payment;

import com.tallafen.visitor.presentation.presenter.payment.PayNearMePresenter;
import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment;

public final class PayNearMeInjections {
    public static void injectPresenter(PayNearMeFragment payNearMeFragment, PayNearMePresenter payNearMePresenter) {
        payNearMeFragment.presenter = payNearMePresenter;
    }
}
