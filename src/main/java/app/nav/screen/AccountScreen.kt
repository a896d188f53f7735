/*
 * Singleton Cicerone screen that creates a new AccountFragment on each createFragment call and
 * ignores the factory it is given.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.AccountFragment

object AccountScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return AccountFragment()
    }
}
