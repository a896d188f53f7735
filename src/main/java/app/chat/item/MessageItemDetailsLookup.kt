/*
 * Tells the selection library which message lies under a touch, taking the details from the
 * MessageViewHolder there and a fixed placeholder otherwise.
 */
package app.chat.item

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class MessageItemDetailsLookup(
    private val recyclerView: RecyclerView
) : ItemDetailsLookup<String>() {

    override fun getItemDetails(event: MotionEvent): ItemDetailsLookup.ItemDetails<String> {
        val view = recyclerView.findChildViewUnder(event.x, event.y) ?: return emptyItemDetails

        return when (val viewHolder = recyclerView.getChildViewHolder(view)) {
            is MessageViewHolder -> viewHolder.getItemDetails()
            else -> emptyItemDetails
        }
    }

    private val emptyItemDetails = EmptyItemDetails()

    /**
     * The placeholder reports position Int.MAX_VALUE and a constant key, so touches on headers,
     * notifications or empty space match no real row.
     */
    internal class EmptyItemDetails : ItemDetailsLookup.ItemDetails<String>() {

        override fun getPosition() = Int.MAX_VALUE

        override fun getSelectionKey() = "empty_item_key"
    }

    companion object
}
