package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import chat.ChatPricesFragment
import d4.c_2
import app.chat.price.ChatPriceState

/**
 * Equality depends on ChatPriceState's equals, because the data class compares payload.
 */
data class ChatPricesScreen(
    val payload: ChatPriceState,
) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = ChatPricesFragment.newInstance(payload)
}
