package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import ht.c_2

object ConversationListScreen : c_2() {

    /**
     * Nothing is carried over; each call returns a new ConversationListFragment.
     */
    override fun c(): Fragment {
        return ConversationListFragment()
    }
}
