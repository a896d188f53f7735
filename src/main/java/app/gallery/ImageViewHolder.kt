/*
 * Binds one gallery row: Glide loads a drawable into the row's ImageView, and a tap passes the
 * bound url to the click listener. The picture depends only on the row position, never on the url.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallafen.visitor.R

class ImageViewHolder constructor(itemView: View, private val clickListener: (String) -> Unit) : RecyclerView.ViewHolder(itemView) {

    fun bind(url: String) {
        itemView.run {
            // The drawable is picked by layoutPosition. For example, position 0 shows image_1,
            // position 1 shows image_2, and position 5 or any later position shows image_3.
            val image: Int = when (layoutPosition) {
                0 -> { R.drawable.image_1 }
                1 -> { R.drawable.image_2 }
                else -> { R.drawable.image_3 }
            }
            val imageView = findViewById<ImageView>(R.id.vh_gallery__image)
            Glide.with(context)
                    .load(image)
                    .into(imageView)
            // The listener is set again on every bind, so a recycled view reports the url it was
            // most recently bound to.
            imageView.setOnClickListener { clickListener(url) }
        }
    }
}
