/*
 * Singleton screen that, despite its generic name, always opens a new TransactionHistoryFragment
 * and ignores the given FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.funds.ui.TransactionHistoryFragment

object OpaqueFragmentScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return TransactionHistoryFragment()
    }
}
