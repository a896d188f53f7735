/*
 * Singleton Cicerone screen that returns a new SignInFragment on each createFragment call and
 * ignores the supplied FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.auth.SignInFragment

object SignInScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return SignInFragment()
    }
}
