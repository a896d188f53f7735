package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import ht.c_2

/**
 * Builds AccountFragment; Account2Screen builds AccountFragment2 from app.ui.
 */
object AccountScreen : c_2() {
    override fun c(): Fragment = AccountFragment()

}
