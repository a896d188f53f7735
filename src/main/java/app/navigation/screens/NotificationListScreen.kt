package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment
import ht.c_2

object NotificationListScreen : c_2() {

    /**
     * A new NotificationListFragment per call, built with no arguments at all.
     */
    override fun c(): Fragment {
        return NotificationListFragment()
    }
}
