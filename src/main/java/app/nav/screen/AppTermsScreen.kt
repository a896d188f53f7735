package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.terms.AppTermsFragment
import d4.c_2

/**
 * Takes no arguments, and every call returns a separate AppTermsFragment instance.
 */
object AppTermsScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = AppTermsFragment()
}
