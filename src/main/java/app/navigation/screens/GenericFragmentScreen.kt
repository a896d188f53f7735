package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.generic.GenericFragment
import ht.c_2

/**
 * One shared instance; every c() call constructs a new GenericFragment.
 */
object GenericFragmentScreen : c_2() {

    override fun c(): Fragment {
        return GenericFragment()
    }
}
