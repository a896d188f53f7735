package app.navigation.screens

import androidx.fragment.app.Fragment
import app.recharge.ManualRechargePayload
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment
import ht.c_2

/**
 * Equality follows ManualRechargePayload's own equals, as payload is the only field.
 */
data class ManualRechargeScreen(
    val payload: ManualRechargePayload
): c_2() {

    override fun c(): Fragment {
        return ManualRechargeFragment.create(payload)
    }
}
