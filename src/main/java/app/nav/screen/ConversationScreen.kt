package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import chat.ChatFragment
import d4.c_2

/**
 * messageId is optional, and null is passed through to ChatFragment.newInstance.
 */
data class ConversationScreen(
    val inmateId: String,
    val messageId: String? = null,
) : c_2 {
    override fun a(factory: FragmentFactory): Fragment {
        return ChatFragment.newInstance(inmateId, messageId)
    }
}
