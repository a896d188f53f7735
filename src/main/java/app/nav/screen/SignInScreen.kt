package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.auth.SignInFragment

object SignInScreen : d4.c_2 {
    /**
     * Returns a new fragment per call; the passed factory is not consulted.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return SignInFragment()
    }
}
