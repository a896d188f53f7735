package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.EditAccountFragment
import ht.c_2

object EditAccountScreen : c_2() {
    /**
     * One shared object; a fresh EditAccountFragment is constructed on every call.
     */
    override fun c(): Fragment {
        return EditAccountFragment()
    }
}
