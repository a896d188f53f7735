package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import chat.item.ConversationFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * messageId is optional: the conversation opens at its start, or at the page that holds that message.
 */
data class ConversationScreen(
    val inmateId: String,
    val messageId: String? = null,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return ConversationFragment.newInstance(inmateId, messageId)
    }
}
