/*
 * Binds one video row of a selectable media list. A full bind checks the radio button when this
 * row is the selected position and loads the video's first frame through Glide as the thumbnail. A
 * bind with a payload only updates the check state. Every bind sets the click listener that
 * reports the row's position.
 */
package app.media

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tallafen.visitor.R
import com.tallafen.visitor.model.MediaItem

class VideoViewHolder(
    itemView: View,
    private val onItemSelectedListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(video: MediaItem.VideoMedia, selectedItemPosition: Int, payload: List<Any>) {
        // An empty payload means a full bind; otherwise the payload carries only the new checked state
        if (payload.isEmpty()) {
            itemView.findViewById<RadioButton>(R.id.selectRadioButton).isChecked =
                adapterPosition == selectedItemPosition

            // The frame at time zero is the thumbnail.
            Glide.with(itemView.context)
                .load(video.uri)
                .apply(RequestOptions().frame(0L))
                .into(itemView.findViewById<ImageView>(R.id.imageView))
        } else {
            // When several payloads are merged, the last one wins; it must be a Boolean, or the
            // cast throws.
            itemView.findViewById<RadioButton>(R.id.selectRadioButton).isChecked =
                payload.last() as Boolean
        }

        // adapterPosition is read when the click happens, so a row that has moved reports its
        // current position.
        itemView.setOnClickListener {
            onItemSelectedListener(adapterPosition)
        }
    }
}
