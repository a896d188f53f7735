package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment
import ht.c_2

object PendingMivatiaScreen : c_2() {

    /**
     * Nothing to pass along, so PendingMivatiaFragment is constructed with defaults.
     */
    override fun c(): Fragment {
        return PendingMivatiaFragment()
    }
}
