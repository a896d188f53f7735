package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment
import ht.c_2

/**
 * Stateless object screen; c() creates a new VerifyMethodFragment each time.
 */
object VerifyMethodScreen : c_2() {
    override fun c(): Fragment = VerifyMethodFragment()

}
