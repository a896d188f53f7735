/*
 * Shows a visitor's message whose content is hidden, handing the mapped HiddenMessageItem to the
 * data-bound layout to render. It extends RecyclerView.ViewHolder directly, so
 * MessageItemDetailsLookup gives it placeholder details and it cannot be selected.
 */
package app.chat.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemVisitorHiddenMessageBinding
import chat.item.HiddenMessageItem

internal class HiddenVisitorMessageViewHolder(
    private val binding: ItemVisitorHiddenMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HiddenMessageItem) {
        binding.setItem(item)
    }

    companion object {

        fun create(parent: ViewGroup): HiddenVisitorMessageViewHolder {
            val binding = ItemVisitorHiddenMessageBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)

            return HiddenVisitorMessageViewHolder(binding)
        }
    }
}
