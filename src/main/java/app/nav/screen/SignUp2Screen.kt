/*
 * Singleton Cicerone screen whose createFragment constructs a new SignUp2Fragment directly instead
 * of going through the given factory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment

object SignUp2Screen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return SignUp2Fragment()
    }
}
