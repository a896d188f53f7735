/*
 * Renders still-image items in the media list. It claims only ImageMedia items and inflates the
 * picture layout. It gives the holder the current selected position and the payload on each bind.
 * Taps are reported through the listener supplied by the owning adapter.
 */
package app.media

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.R
import com.tallafen.visitor.model.MediaItem

internal class ImageAdapter(
    private val onItemSelectedListener: (Int) -> Unit,
    private val getSelectedItemPosition: () -> Int
) : AbsListItemAdapterDelegate<MediaItem.ImageMedia, MediaItem, ImageViewHolder>() {

    override fun isForViewType(item: MediaItem, items: List<MediaItem>, position: Int): Boolean {
        return item is MediaItem.ImageMedia
    }

    override fun onBindViewHolder(image: MediaItem.ImageMedia, holder: ImageViewHolder, payload: List<Any>) {
        // The selected position is fetched per bind rather than stored, so it tracks selection
        // changes.
        holder.bind(image, getSelectedItemPosition(), payload)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pict_media, parent, false)
        return ImageViewHolder(view, onItemSelectedListener)
    }
}
