package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment

object AddConnectionSignUpScreen : d4.c_2 {
    /**
     * factory is not used; a new fragment comes back every call.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return AddConnectionSignUpFragment()
    }
}
