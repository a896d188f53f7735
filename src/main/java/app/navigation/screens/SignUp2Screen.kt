package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment
import ht.c_2

/**
 * Holds no state, so one shared instance is enough for navigation.
 */
object SignUp2Screen : c_2() {
    override fun c(): Fragment = SignUp2Fragment()

}
