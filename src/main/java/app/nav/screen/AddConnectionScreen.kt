package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment
import d4.c_2

/**
 * Holds no state, so one object serves every use, and a fragment is built on each call.
 */
object AddConnectionScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = AddConnectionFragment()
}
