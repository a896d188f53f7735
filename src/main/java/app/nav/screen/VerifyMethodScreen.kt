/*
 * Singleton Cicerone screen without arguments; createFragment builds a new VerifyMethodFragment
 * per call and ignores the FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

object VerifyMethodScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = VerifyMethodFragment()
}
