package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment
import ht.c_2

/**
 * Singleton screen; no state, fragment created anew on every call.
 */
object TestVideoScreen : c_2() {
    override fun c(): Fragment = TestVideoFragment()

}
