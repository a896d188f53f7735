/*
 * Static setter that stores a ManualRechargePresenter in the given ManualRechargeFragment's
 * presenter field; each call overwrites the previous one, with no null check.
 */
package app.payment;

import com.tallafen.visitor.presentation.presenter.payment.ManualRechargePresenter;
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment;

public final class ManualRechargeInjections {
    public static void injectPresenter(ManualRechargeFragment manualRechargeFragment, ManualRechargePresenter manualRechargePresenter) {
        manualRechargeFragment.presenter = manualRechargePresenter;
    }
}
