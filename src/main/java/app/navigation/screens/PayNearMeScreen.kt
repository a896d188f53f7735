package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.ScriptRequest
import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment
import ht.c_2

/**
 * Equality follows ScriptRequest's equals, since it is the only property.
 */
data class PayNearMeScreen(
    val paymentRequestData: ScriptRequest
) : c_2() {

    override fun c(): Fragment {
        return PayNearMeFragment.create(paymentRequestData)
    }
}
