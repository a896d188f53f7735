package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import d4.c_2
import app.visits.fragments.ChooserFragment

/**
 * Returns a ChooserFragment with no arguments, and a new one on every call.
 */
object PlainScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = ChooserFragment()
}
