package app.media

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallafen.visitor.R
import com.tallafen.visitor.model.MediaItem

internal class ImageViewHolder(
    itemView: View,
    private val onItemSelectedListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(image: MediaItem.ImageMedia, selectedItemPosition: Int, payload: List<Any>) {
        // An empty payload means a full bind; otherwise the payload carries only the new checked state
        if (payload.isEmpty()) {
            itemView.findViewById<RadioButton>(R.id.selectRadioButton).isChecked =
                adapterPosition == selectedItemPosition

            // The image is loaded only on a full bind, so check-state updates never reload it.
            Glide.with(itemView.context)
                .load(image.uri)
                .into(itemView.findViewById<ImageView>(R.id.imageView))
        } else {
            // Only the newest payload entry is used, and it must be a Boolean or the cast throws.
            itemView.findViewById<RadioButton>(R.id.selectRadioButton).isChecked =
                payload.last() as Boolean
        }

        // The position is read at click time, not bind time, so it can be NO_POSITION while the
        // list is changing.
        itemView.setOnClickListener {
            onItemSelectedListener(adapterPosition)
        }
    }
}
