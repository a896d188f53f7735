package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment

object NotificationListScreen : d4.c_2 {
    /**
     * Ignores factory; returns a fresh fragment instance on every call.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return NotificationListFragment()
    }
}
