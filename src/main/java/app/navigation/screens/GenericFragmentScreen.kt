package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.generic.GenericFragment
import app.navigation3.SupportAppScreen

/**
 * One shared instance; every getFragment() call constructs a new GenericFragment.
 */
object GenericFragmentScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return GenericFragment()
    }
}
