/*
 * Casts any Fragment to ConversationFragment; any other fragment type throws ClassCastException.
 */
package chat.item

import androidx.fragment.app.Fragment

object ChatFragmentAccessor {
    fun asChatFragment(fragment: Fragment): ConversationFragment = fragment as ConversationFragment
}
