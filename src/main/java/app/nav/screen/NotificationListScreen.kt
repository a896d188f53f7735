/*
 * Singleton Cicerone screen returning a fresh NotificationListFragment from each createFragment
 * call; the FragmentFactory argument is ignored.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment

object NotificationListScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return NotificationListFragment()
    }
}
