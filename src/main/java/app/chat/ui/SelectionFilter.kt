/*
 * Selection rule for the message tracker: many items may be selected, but never the key
 * "empty_item_key" or position Int.MAX_VALUE.
 */
package app.chat.ui

import androidx.recyclerview.selection.SelectionTracker

class SelectionFilter : SelectionTracker.SelectionPredicate<String>() {

    override fun canSelectMultiple(): Boolean = true

    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
        return position != Int.MAX_VALUE
    }

    override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
        return key != "empty_item_key"
    }
}
