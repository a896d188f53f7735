package app.navigation.screens

import androidx.fragment.app.Fragment
import app.refund.RefundsFragment
import ht.c_2

object AuxiliaryScreen : c_2() {

    /**
     * Opens RefundsFragment; this object holds no arguments to pass along.
     */
    override fun c(): Fragment {
        return RefundsFragment()
    }
}
