/*
 * Passes a ScriptRequest to PayNearMeFragment.create; the request is the screen's only field, so
 * it alone decides equality between screens.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.ScriptRequest
import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment
import app.navigation3.SupportAppScreen

data class PayNearMeScreen(
    val paymentRequestData: ScriptRequest
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return PayNearMeFragment.create(paymentRequestData)
    }
}
