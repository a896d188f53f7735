/*
 * Singleton Cicerone screen with no arguments; createFragment returns a new
 * ConversationListFragment on each call and leaves the factory unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

object ConversationListScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = ConversationListFragment()
}
