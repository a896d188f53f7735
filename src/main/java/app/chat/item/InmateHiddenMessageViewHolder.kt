/*
 * Shows an inmate's hidden message the same way as the visitor version, and also copies the item's
 * isInmateOnline value onto the status view's background. Not being a MessageViewHolder, it takes
 * no part in selection.
 */
package app.chat.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemInmateHiddenMessageBinding
import chat.item.HiddenMessageItem

internal class InmateHiddenMessageViewHolder(
        private val binding: ItemInmateHiddenMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HiddenMessageItem) {
        binding.setItem(item)
        binding.includedDescription.statusView.background = item.isInmateOnline
    }

    companion object {

        fun create(parent: ViewGroup): InmateHiddenMessageViewHolder {
            val binding = ItemInmateHiddenMessageBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)

            return InmateHiddenMessageViewHolder(binding)
        }
    }
}
