package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment
import app.recharge.ManualRechargePayload

data class ManualRechargeScreen(private val payload: ManualRechargePayload) : d4.c_2 {
    /**
     * The factory argument is unused; each call builds a new fragment carrying payload.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return ManualRechargeFragment.FACTORY.newInstance(payload)
    }

}
