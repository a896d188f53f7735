/*
 * Singleton Cicerone fragment screen; each createFragment call builds a new
 * CreateAccountFlowFragment directly and leaves the supplied FragmentFactory unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment

object CreateAccountFlowScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return CreateAccountFlowFragment()
    }
}
