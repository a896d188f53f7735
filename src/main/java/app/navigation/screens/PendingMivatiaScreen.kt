package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment
import app.navigation3.SupportAppScreen

object PendingMivatiaScreen : SupportAppScreen() {

    /**
     * Nothing to pass along, so PendingMivatiaFragment is constructed with defaults.
     */
    override fun getFragment(): Fragment {
        return PendingMivatiaFragment()
    }
}
