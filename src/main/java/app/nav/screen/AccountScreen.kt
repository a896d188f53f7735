package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.AccountFragment

object AccountScreen : d4.c_2 {
    /**
     * factory is ignored; each invocation returns a new fragment.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return AccountFragment()
    }
}
