/*
 * Cicerone screen that holds a ChatPriceState payload and passes it unchanged to
 * ChatPricesFragment.newInstance whenever the fragment is created.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import chat.ChatPricesFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.chat.price.ChatPriceState

data class ChatPricesScreen(
    val payload: ChatPriceState,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = ChatPricesFragment.newInstance(payload)
}
