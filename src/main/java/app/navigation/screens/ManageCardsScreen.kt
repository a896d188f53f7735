package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.ManageCardsFragment
import ht.c_2

/**
 * One shared object; a fresh ManageCardsFragment is constructed on every call.
 */
object ManageCardsScreen : c_2() {

    override fun c(): Fragment {
        return ManageCardsFragment()
    }
}
