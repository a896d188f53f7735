package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment
import ht.c_2

/**
 * channel is forwarded to newInstance unchanged, with no checks here.
 */
data class VerifyCodeScreen(val channel: String) : c_2() {
    override fun c(): Fragment = VerifyCodeFragment.newInstance(channel)

}
