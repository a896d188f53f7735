/*
 * Screen for one inmate's conversation: inmateId goes to ConversationFragment.newInstance, and
 * equal ids make equal screens.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import chat.item.ConversationFragment
import app.navigation3.SupportAppScreen

data class ConversationScreen(
    val inmateId: String
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return ConversationFragment.newInstance(inmateId)
    }
}
