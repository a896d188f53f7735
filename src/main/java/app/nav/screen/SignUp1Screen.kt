/*
 * Singleton Cicerone screen that creates a fresh SignUp1Fragment on every call, with the
 * FragmentFactory argument left unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment

object SignUp1Screen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return SignUp1Fragment()
    }
}
