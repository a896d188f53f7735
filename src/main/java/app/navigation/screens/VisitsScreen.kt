package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment
import ht.c_2

object VisitsScreen : c_2() {

    /**
     * The object carries no arguments, so VisitsFragment starts with its defaults.
     */
    override fun c(): Fragment {
        return VisitsFragment()
    }
}
