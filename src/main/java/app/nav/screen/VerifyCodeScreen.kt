/*
 * Cicerone screen holding a channel string, which createFragment forwards to
 * VerifyCodeFragment.newInstance every time the fragment is built.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

data class VerifyCodeScreen(val channel: String) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = VerifyCodeFragment.newInstance(channel)
}
