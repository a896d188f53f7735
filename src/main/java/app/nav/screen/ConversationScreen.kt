package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import chat.ChatFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * messageId is optional, and null is passed through to ChatFragment.newInstance.
 */
data class ConversationScreen(
    val inmateId: String,
    val messageId: String? = null,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return ChatFragment.newInstance(inmateId, messageId)
    }
}
