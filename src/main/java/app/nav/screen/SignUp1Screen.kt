package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment

object SignUp1Screen : d4.c_2 {
    /**
     * Stateless: every call yields a separate fragment, ignoring factory.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return SignUp1Fragment()
    }
}
