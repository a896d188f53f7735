package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment

object CreateAccountFlowScreen : d4.c_2 {
    /**
     * Ignores factory and returns a freshly constructed fragment each time.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return CreateAccountFlowFragment()
    }
}
