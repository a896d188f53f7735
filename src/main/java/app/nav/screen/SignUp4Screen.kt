/*
 * Data-class screen that passes fromDeepLink (default false) and a nullable showExtraTransfer
 * (default false) to SignUp4Fragment.createInstance; a null showExtraTransfer reaches the fragment
 * unchanged.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment

data class SignUp4Screen(private val fromDeepLink: Boolean = false, private val showExtraTransfer: Boolean? = false) : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return SignUp4Fragment.createInstance(fromDeepLink, showExtraTransfer)
    }
}
