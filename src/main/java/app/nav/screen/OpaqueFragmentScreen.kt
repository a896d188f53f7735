package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.funds.ui.TransactionHistoryFragment

object OpaqueFragmentScreen : d4.c_2 {
    /**
     * Stateless; factory is unused and each call returns a new fragment.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return TransactionHistoryFragment()
    }
}
