/*
 * Singleton Cicerone fragment screen whose createFragment ignores the passed FragmentFactory and
 * returns a new AddConnectionSignUpFragment on every call.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment

object AddConnectionSignUpScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return AddConnectionSignUpFragment()
    }
}
