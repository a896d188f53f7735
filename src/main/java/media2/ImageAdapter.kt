/*
 * Adapter delegate for ImageMedia items. It inflates item_image rows and hands each
 * ImageViewHolder the shared selection callback. The delegates manager asks isForViewType to pick
 * this delegate only for image entries.
 */
package media2

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.model.Media
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ImageAdapter(
      private val onItemSelectedListener: (Int) -> Unit,
      private val getSelectedItemPosition: () -> Int
): AbsListItemAdapterDelegate<Media.ImageMedia, Media, ImageViewHolder>() {

    // Whether this delegate handles the item
    override fun isForViewType(item: Media, items: List<Media>, position: Int) =
            item is Media.ImageMedia

    // Creates the view holder
    override fun onCreateViewHolder(parent: ViewGroup) =
            ImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false),
                    onItemSelectedListener
            )

    // Binds the item to the view holder
    override fun onBindViewHolder(image: Media.ImageMedia, holder: ImageViewHolder, payload: MutableList<Any>) {
        // The selected position is read fresh on every bind, and the payload is passed through
        // untouched. This lets a payload-only notify toggle the radio button without reloading the
        // image through Glide.
        holder.bindImage(image, getSelectedItemPosition(), payload)
    }
}
