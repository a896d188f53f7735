package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment
import ht.c_2

/**
 * Singleton with no arguments; each c() call builds a fresh fragment.
 */
object SignUp1Screen : c_2() {
    override fun c(): Fragment = SignUp1Fragment()

}
