package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.placeholder.PlaceholderFragment
import ht.c_2

object PlaceholderScreen : c_2() {

    /**
     * No state to carry; a new PlaceholderFragment is made on each call.
     */
    override fun c(): Fragment {
        return PlaceholderFragment()
    }
}
