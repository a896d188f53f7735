/*
 * Shared base for message rows: the public bind ends any running fade, records the message,
 * applies the selection state and then hands off to the subclass bind. It also supplies the
 * ItemDetails that the selection library reads for this row, built from the stored message.
 */
package chat.view

import android.animation.ValueAnimator
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import chat.ChatRvItem

abstract class BaseMessageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    protected var message: ChatRvItem? = null
        private set
    private var animator: ValueAnimator? = null

    protected abstract fun bind(message: ChatRvItem)

    private fun cancelAnimation() {
        animator?.end()
        animator = null
    }

    fun bind(message: ChatRvItem, isSelected: Boolean) {
        cancelAnimation()
        // Stored before the subclass bind runs, so subclasses and their click handlers can rely on
        // message being set.
        this.message = message
        itemView.isActivated = isSelected
        bind(message)
        if (message.isHighlighted) {
            animator = itemView.createBackgroundAnimator()
            animator!!.start()
        }
    }

    fun itemDetails(): ItemDetailsLookup.ItemDetails<String> {
        return object : ItemDetailsLookup.ItemDetails<String>() {
            override fun getPosition(): Int {
                return bindingAdapterPosition
            }

            override fun getSelectionKey(): String? {
                // Non-selectable messages report a null key, so the row cannot join a selection.
                return if (message?.isSelectable == true) message?.selectionKey else null
            }
        }
    }

}
