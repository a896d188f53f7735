package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment
import ht.c_2

/**
 * Stateless singleton; c() returns a new TransferFundsFragment each time.
 */
object TransferFundsScreen : c_2() {
    override fun c(): Fragment = TransferFundsFragment()

}
