package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment
import ht.c_2

object FlowTermsScreen : c_2() {
    /**
     * Nothing is carried into FlowTermsFragment; a new one is made each call.
     */
    override fun c(): Fragment {
        return FlowTermsFragment()
    }
}
