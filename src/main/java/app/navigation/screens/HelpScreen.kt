package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.HelpFragment
import app.navigation3.SupportAppScreen

/**
 * Object screen; getFragment() gives a new HelpFragment every time it runs.
 */
object HelpScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = HelpFragment()

}
