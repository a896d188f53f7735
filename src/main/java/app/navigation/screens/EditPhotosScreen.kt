package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment
import ht.c_2

object EditPhotosScreen : c_2() {

    /**
     * Each call makes a new EditPhotosFragment; this object keeps no state.
     */
    override fun c(): Fragment {
        return EditPhotosFragment()
    }
}
