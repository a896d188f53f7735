/*
 * Argument-free singleton Cicerone screen; createFragment returns a new VisitsFragment each call,
 * with the factory unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

object VisitsScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = VisitsFragment()
}
