package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.terms.AppTermsFragment
import ht.c_2

object AppTermsScreen : c_2() {
    /**
     * Nothing to forward, so AppTermsFragment is constructed with its defaults.
     */
    override fun c(): Fragment {
        return AppTermsFragment()
    }
}
