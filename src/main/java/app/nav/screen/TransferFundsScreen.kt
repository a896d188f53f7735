/*
 * Singleton Cicerone screen that creates a new TransferFundsFragment for each createFragment call,
 * ignoring the FragmentFactory it receives.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment

object TransferFundsScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return TransferFundsFragment()
    }
}
