/*
 * Builds PayNearMeViewerFragment through its create factory from a tracking URL and a cash-payment
 * flag; both fields take part in data-class equality.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.payment.PayNearMeViewerFragment
import app.navigation3.SupportAppScreen

data class PayNearMeOrderScreen(
    val trackingUrl: String,
    val isCashPayment: Boolean
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return PayNearMeViewerFragment.create(
            trackingUrl = trackingUrl,
            isCashPayment = isCashPayment
        )
    }
}
