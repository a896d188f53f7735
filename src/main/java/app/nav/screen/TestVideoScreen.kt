package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment

object TestVideoScreen : d4.c_2 {
    /**
     * A new fragment per call; factory is left unused.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return TestVideoFragment()
    }
}
