package media2

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.model.Media
import ta.b_2

class ImageAdapter(
      private val onItemSelectedListener: (Int) -> Unit,
      private val getSelectedItemPosition: () -> Int
): b_2<Media.ImageMedia, Media, ImageViewHolder>() {

    // Whether this delegate handles the item
    override fun h(item: Media, items: List<Media>, position: Int) =
            item is Media.ImageMedia

    // Creates the view holder
    override fun c(parent: ViewGroup) =
            ImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false),
                    onItemSelectedListener
            )

    // Binds the item to the view holder
    override fun j(image: Media.ImageMedia, holder: ImageViewHolder, payload: MutableList<Any>) {
        // The current selection is read on every bind, not captured once; the payload is forwarded
        // so a checked-state change skips reloading the image.
        holder.bindImage(image, getSelectedItemPosition(), payload)
    }
}
