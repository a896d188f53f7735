/*
 * Shows a list of image URL strings, binding each one into a small gallery item whose width is
 * computed once from the parent's height. Item clicks are reported as adapter positions. Holders
 * call back into the adapter, which passes each click to whatever callback setOnSelect last
 * stored, so holders created earlier also use a callback set later.
 */
package chat.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ItemGalleryItemSmallBinding

class GalleryImagesAdapter : ListAdapter<String, GalleryImagesAdapter.GalleryViewHolder>(GalleryImagesAdapter.GalleryDiffCallback()) {

    /**
     * No-op until setOnSelect replaces it, so clicks made before that are dropped.
     */
    private var onItemSelected: (Int) -> Unit = ::ignoreSelect
    /**
     * Shared by every holder; 0 means the width has not been measured yet.
     */
    private var itemWidth: Int = 0

    class GalleryViewHolder(
        private val binding: ItemGalleryItemSmallBinding,
        private val onSelect: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(imageUrl: String, itemPosition: Int) {
            binding.setText(imageUrl)
            // Reports the holder's current adapter position at click time.
            itemView.setOnClickListener {
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) onSelect(currentPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {

        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemGalleryItemSmallBinding.inflate(inflater, parent, false)

        // Computed from the first parent with a nonzero height and then reused: a 500 px tall
        // parent gives (500 * 0.6).toInt() = 300 px wide items. A parent of height 0 leaves the
        // width at 0, so the next holder creation tries again.
        if (itemWidth == 0) {
            itemWidth = (parent.height * .6).toInt()
        }

        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = itemWidth
        }

        return GalleryViewHolder(binding, ::onImageSelected)
    }

    fun setOnSelect(onSelect: (Int) -> Unit) {
        onItemSelected = onSelect
    }

    private fun onImageSelected(itemPosition: Int) {
        onItemSelected(itemPosition)
    }

    private fun ignoreSelect(itemPosition: Int) {

    }

    class GalleryDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
