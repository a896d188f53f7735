/*
 * Singleton Cicerone screen whose createFragment returns a new TestVideoFragment on every call and
 * does not use the FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment

object TestVideoScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return TestVideoFragment()
    }
}
