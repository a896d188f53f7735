package app.navigation.screens

import androidx.fragment.app.Fragment
import app.payment.PayNearMeViewerFragment
import ht.c_2

data class PayNearMeOrderScreen(
    val trackingUrl: String,
    val isCashPayment: Boolean
) : c_2() {

    override fun c(): Fragment {
        // Named arguments keep the two values from swapping if create's parameter order changes.
        return PayNearMeViewerFragment.create(
            trackingUrl = trackingUrl,
            isCashPayment = isCashPayment
        )
    }
}
