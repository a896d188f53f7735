package app.navigation.screens

import androidx.fragment.app.Fragment
import chat.item.ConversationFragment
import ht.c_2

/**
 * inmateId is the only field, so it alone decides data-class equality.
 */
data class ConversationScreen(
    val inmateId: String
) : c_2() {

    override fun c(): Fragment {
        return ConversationFragment.create(inmateId)
    }
}
