package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment
import d4.c_2

/**
 * Screens with the same channel are equal, because a data class compares its constructor values.
 */
data class VerifyCodeScreen(val channel: String) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = VerifyCodeFragment.newInstance(channel)
}
