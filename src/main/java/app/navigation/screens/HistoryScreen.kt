package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.HistoryFragment
import ht.c_2

/**
 * Holds no state; the fragment is newly created on every call.
 */
object HistoryScreen : c_2() {
    override fun c(): Fragment = HistoryFragment()

}
