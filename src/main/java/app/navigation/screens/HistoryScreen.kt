/*
 * Stateless singleton screen; getFragment() constructs a new HistoryFragment each time, passing no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.HistoryFragment
import app.navigation3.SupportAppScreen

object HistoryScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = HistoryFragment()

}
