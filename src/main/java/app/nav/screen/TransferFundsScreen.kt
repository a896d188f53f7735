package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment

object TransferFundsScreen : d4.c_2 {
    /**
     * Every call constructs a separate fragment; factory is never read.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return TransferFundsFragment()
    }
}
