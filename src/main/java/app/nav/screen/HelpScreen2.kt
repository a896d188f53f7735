package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import d4.c_2
import help.HelpFragment

/**
 * Takes no arguments, and each call creates a separate HelpFragment instance.
 */
object HelpScreen2 : c_2 {
    override fun a(factory: FragmentFactory): Fragment = HelpFragment()
}
