/*
 * Binds one GIF row. A full bind sets the radio button from the selected position and loads the
 * thumbnail with Glide. A payload bind only sets the radio button from the Boolean posted by the
 * owning adapter.
 */
package media2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallafen.visitor.model.Media
import kotlinx.android.synthetic.main.item_gif.view.*

class GifViewHolder(
        itemView: View,
        private val onItemSelectedListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bindGif(gif: Media.GifMedia, selectedPosition: Int, payload: MutableList<Any>) = with(itemView) {
        // An empty payload means a full rebind, such as a new or recycled row, so the image must
        // be loaded again.
        if (payload.isEmpty()) {
            radioButton_mediaThumbnail.isChecked = adapterPosition == selectedPosition

            Glide.with(context)
                    .load(gif.uri)
                    .into(imageView_thumbnail)
        }
        else {
            // When several notifications merge into one bind, the newest Boolean wins.
            radioButton_mediaThumbnail.isChecked = payload.last() as Boolean
        }

        // adapterPosition is read at click time, not bind time, so the reported index follows the
        // row if it has moved since it was bound.
        setOnClickListener { onItemSelectedListener(adapterPosition) }
    }
}
