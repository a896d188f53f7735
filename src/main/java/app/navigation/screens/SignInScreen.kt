package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.auth.SignInFragment
import ht.c_2

object SignInScreen : c_2() {
    /**
     * A single shared instance; each call returns a new SignInFragment.
     */
    override fun c(): Fragment {
        return SignInFragment()
    }
}
