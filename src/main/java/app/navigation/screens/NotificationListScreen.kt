/*
 * Singleton screen with no parameters; each getFragment() call returns a new
 * NotificationListFragment instance.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment
import app.navigation3.SupportAppScreen

object NotificationListScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return NotificationListFragment()
    }
}
