/*
 * Shows one string per item in a diffing list adapter. Each item's width is fixed at 60% of the
 * parent's height. A click goes from the holder's lambda to dispatchSelect and then to the
 * callback set through setOnImageSelected, which does nothing by default. DiffUtil treats equal
 * strings as the same item with the same content.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ItemGalleryItemSmallBinding

class GalleryImagesAdapter : ListAdapter<String, GalleryImagesAdapter.ImageViewHolder>(GalleryImagesAdapter.ImageDiffCallback()) {
    private var itemWidth: Int = 0
    private var onImageSelected: (Int) -> Unit = {}

    fun setOnImageSelected(onSelect: (Int) -> Unit) {
        onImageSelected = onSelect
    }

    private fun dispatchSelect(position: Int) {
        onImageSelected.invoke(position)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) =
        holder.bind(getItem(position), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding =
            ItemGalleryItemSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Computed only once: a 200 px tall parent gives 120 px items, and later height changes do
        // not alter the width.
        if (itemWidth == 0) {
            itemWidth = (parent.height * 0.6).toInt()
        }
        val layoutParams = binding.root.layoutParams
        layoutParams.width = itemWidth
        binding.root.layoutParams = layoutParams
        // The holder calls dispatchSelect rather than capturing the callback, so a later
        // setOnImageSelected also reaches holders that were created earlier.
        return ImageViewHolder(binding) { dispatchSelect(it) }
    }

    class ImageViewHolder(
        private val binding: ItemGalleryItemSmallBinding,
        private val onItemSelected: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(imageUrl: String, position: Int) {
            binding.setText(imageUrl)
            // Position is read at click time, so it stays current if items move without a rebind.
            binding.root.setOnClickListener {
                val current = bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) onItemSelected.invoke(current)
            }
        }
    }

    class ImageDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
