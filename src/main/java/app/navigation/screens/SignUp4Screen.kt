package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment
import ht.c_2

/**
 * Defaults to false but accepts null, which is passed on unchanged.
 */
data class SignUp4Screen(val showExtraTransfer: Boolean? = false) : c_2() {
    override fun c(): Fragment = SignUp4Fragment.newInstance(showExtraTransfer)

}
