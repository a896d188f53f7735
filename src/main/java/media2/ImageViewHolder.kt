package media2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallafen.visitor.model.Media
import kotlinx.android.synthetic.main.item_image.view.*

class ImageViewHolder(
        itemView: View,
        private val onItemSelectedListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bindImage(image: Media.ImageMedia, selectedPosition: Int, payload: MutableList<Any>) = with(itemView) {
        if (payload.isEmpty()) {
            radioButton_mediaThumbnail.isChecked = adapterPosition == selectedPosition

            Glide.with(context)
                    .load(image.uri)
                    .into(imageView_thumbnail)
        }
        else {
            // A non-empty payload means only the checked state changed; its last element is the
            // newest Boolean, and the image stays as loaded.
            radioButton_mediaThumbnail.isChecked = payload.last() as Boolean
        }

        // Position is read when clicked, not when bound, so it stays correct after items move.
        setOnClickListener { onItemSelectedListener(adapterPosition) }
    }
}
