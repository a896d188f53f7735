package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.core.PaymentRequestData
import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment

data class PayNearMeScreen(private val paymentRequestData: PaymentRequestData) : com.github.terrakok.cicerone.androidx.FragmentScreen {
    /**
     * The factory is unused; paymentRequestData reaches the fragment unchanged through its
     * newInstance.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return PayNearMeFragment.newInstance(paymentRequestData)
    }
}
