package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import d4.c_2

/**
 * Takes no arguments, and each call constructs a new ConversationListFragment.
 */
object ConversationListScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = ConversationListFragment()
}
