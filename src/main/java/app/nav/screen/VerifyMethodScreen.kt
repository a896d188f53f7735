package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment
import d4.c_2

/**
 * One shared instance, but each call still builds a new VerifyMethodFragment.
 */
object VerifyMethodScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = VerifyMethodFragment()
}
