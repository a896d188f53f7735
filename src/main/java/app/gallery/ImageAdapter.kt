/*
 * Shows a list of URL strings in a RecyclerView. ListAdapter compares each newly submitted list
 * against the old one using DiffCallback. Every row gets an ImageViewHolder inflated from
 * vh_gallery. All holders share the one clickListener passed to the constructor.
 */
package app.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.ext.inflateLayout
import com.tallafen.visitor.R

class ImageAdapter(private val clickListener: (String) -> Unit) :ListAdapter<String, ImageViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(parent.inflateLayout(R.layout.vh_gallery), clickListener)
    }

    /**
     * The string is both the identity and the content. Two equal URLs are the same unchanged item,
     * so a changed URL counts as a removal plus an insertion and is never an in-place update.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
