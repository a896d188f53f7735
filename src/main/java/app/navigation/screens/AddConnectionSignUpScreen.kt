package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment
import ht.c_2

/**
 * Stateless singleton; the fragment is created fresh on each c() call.
 */
object AddConnectionSignUpScreen : c_2() {
    override fun c(): Fragment = AddConnectionSignUpFragment()

}
