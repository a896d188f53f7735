/*
 * Singleton screen with no parameters; each getFragment() call returns a new
 * ConversationListFragment instance.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import app.navigation3.SupportAppScreen

object ConversationListScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return ConversationListFragment()
    }
}
