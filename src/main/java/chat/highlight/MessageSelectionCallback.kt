/*
 * Selection rules for the message list: any position but Int.MAX_VALUE, any key but one reserved
 * key, and multiple selection.
 */
package chat.highlight

import androidx.recyclerview.selection.SelectionTracker

class MessageSelectionCallback : SelectionTracker.SelectionPredicate<String>() {
    override fun canSetStateAtPosition(position: Int, state: Boolean): Boolean {
        return position != Int.MAX_VALUE
    }

    override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
        // The reserved key is refused, so that item never becomes selected.
        return key != "empty_item_key"
    }

    override fun canSelectMultiple(): Boolean {
        return true
    }
}
