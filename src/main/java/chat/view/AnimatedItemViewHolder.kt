/*
 * Shows a HiddenMessageItem in a RecyclerView row and, when the item is highlighted, fades the row
 * background with createBackgroundAnimator. The holder owns at most one animator, and bind ends it
 * before rebinding so a recycled row never carries an old fade into a new item.
 */
package chat.view

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.HiddenMessageItem
import app.ui.binding.ItemInmateHiddenMessageBinding

class AnimatedItemViewHolder(private val binding: ItemInmateHiddenMessageBinding) : RecyclerView.ViewHolder(binding.root) {

    private var animator: ValueAnimator? = null

    private fun cancelAnimation() {
        // end() rather than cancel() jumps the fade to its final color before the animator is
        // dropped.
        animator?.end()
        animator = null
    }

    fun bind(item: HiddenMessageItem) {
        cancelAnimation()
        binding.viewModel = item
        binding.viewStatus.indicator.background = item.onlineIcon
        if (item.isHighlighted) {
            animator = itemView.createBackgroundAnimator()
            animator!!.start()
        }
    }

    companion object {
        fun create(parent: ViewGroup): AnimatedItemViewHolder {
            val binding = ItemInmateHiddenMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AnimatedItemViewHolder(binding)
        }
    }

}
