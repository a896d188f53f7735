/*
 * Screen keyed by a ManualRechargePayload; getFragment() hands the payload to
 * ManualRechargeFragment.newInstance.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.recharge.ManualRechargePayload
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment
import app.navigation3.SupportAppScreen

/**
 * As a data class, two screens with equal payloads compare equal; clearContainer is overridden to
 * false.
 */
data class ManualRechargeScreen(
    val payload: ManualRechargePayload
): SupportAppScreen() {

    override fun getFragment(): Fragment {
        return ManualRechargeFragment.newInstance(payload)
    }

    /** Shown over the call, which goes on beneath it. */
    override val clearContainer: Boolean get() = false
}
