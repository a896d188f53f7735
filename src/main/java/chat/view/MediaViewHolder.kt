/*
 * Shows a visitor HiddenMessageItem in a RecyclerView row, flashing the background with
 * createBackgroundAnimator when the item is highlighted. Each bind ends the previous animator
 * first, since holders are reused and an unfinished fade would otherwise keep painting the row for
 * the new item.
 */
package chat.view

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.HiddenMessageItem
import app.ui.binding.ItemVisitorHiddenMessageBinding

class MediaViewHolder(private val binding: ItemVisitorHiddenMessageBinding) : RecyclerView.ViewHolder(binding.root) {

    private var animator: ValueAnimator? = null

    private fun cancelAnimation() {
        animator?.end()
        animator = null
    }

    fun bind(item: HiddenMessageItem) {
        cancelAnimation()
        binding.viewModel = item
        if (item.isHighlighted) {
            animator = itemView.createBackgroundAnimator()
            animator!!.start()
        }
    }

    companion object {
        fun create(parent: ViewGroup): MediaViewHolder {
            val binding = ItemVisitorHiddenMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MediaViewHolder(binding)
        }
    }

}
