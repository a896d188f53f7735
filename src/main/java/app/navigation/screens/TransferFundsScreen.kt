package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment
import app.navigation3.SupportAppScreen

/**
 * Stateless singleton; getFragment() returns a new TransferFundsFragment each time.
 */
object TransferFundsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = TransferFundsFragment()

}
