/*
 * Resolves a touch to the ItemDetails of the row under it for the selection library. Rows bound by
 * BaseMessageViewHolder supply their own details; touches on empty space or on other row types get
 * one shared EmptyItemDetails instance, so the result is never null.
 */
package chat.view

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class SelectionKeyProvider(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {

    private val emptyItem: EmptyItemDetails = EmptyItemDetails()

    override fun getItemDetails(event: MotionEvent): ItemDetails<String> {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            val viewHolder: RecyclerView.ViewHolder = recyclerView.getChildViewHolder(view)
            if (viewHolder is BaseMessageViewHolder) {
                return viewHolder.itemDetails()
            }
        }
        return emptyItem
    }

    // Details returned for touches that do not hit a message item
    class EmptyItemDetails internal constructor() : ItemDetails<String>() {
        override fun getSelectionKey() = "empty_item_key"
        override fun getPosition() = Int.MAX_VALUE
    }

    companion object

}
