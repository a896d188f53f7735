/*
 * Data-class screen that hands its ManualRechargePayload to ManualRechargeFragment.newInstance;
 * because it is a data class, two screens with equal payloads compare equal.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment
import app.recharge.ManualRechargePayload

data class ManualRechargeScreen(private val payload: ManualRechargePayload) : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return ManualRechargeFragment.newInstance(payload)
    }

}
