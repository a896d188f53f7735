package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment
import d4.c_2

/**
 * Takes no arguments, and each call constructs a new VisitsFragment.
 */
object VisitsScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = VisitsFragment()
}
