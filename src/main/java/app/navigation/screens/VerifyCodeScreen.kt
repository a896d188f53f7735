/*
 * Screen carrying a channel string that VerifyCodeFragment.newInstance receives; screens with
 * equal channels are equal.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment
import app.navigation3.SupportAppScreen

data class VerifyCodeScreen(val channel: String) : SupportAppScreen() {
    override fun getFragment(): Fragment = VerifyCodeFragment.newInstance(channel)

}
