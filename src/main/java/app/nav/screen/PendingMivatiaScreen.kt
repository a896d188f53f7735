package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment

object PendingMivatiaScreen : d4.c_2 {
    /**
     * No state: each call constructs a new fragment without using factory.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return PendingMivatiaFragment()
    }
}
