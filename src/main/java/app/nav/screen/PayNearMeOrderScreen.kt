/*
 * Data-class screen passing a tracking URL and a cash-payment flag straight to
 * PayNearMeOrderFragment.newInstance; screens with the same URL and flag are equal.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.funds.PayNearMeOrderFragment

data class PayNearMeOrderScreen(private val trackingUrl: String, private val isCashPayment: Boolean) : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return PayNearMeOrderFragment.newInstance(trackingUrl, isCashPayment)
    }
}
