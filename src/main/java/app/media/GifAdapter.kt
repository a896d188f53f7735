/*
 * Renders GIF items in the media list. It claims only GifMedia items and inflates the GIF layout.
 * It hands the holder the current selected position and the payload at bind time. Taps go back
 * through the listener supplied by the owning adapter.
 */
package app.media

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.R
import com.tallafen.visitor.model.MediaItem

internal class GifAdapter(
    private val onItemSelectedListener: (Int) -> Unit,
    private val getSelectedItemPosition: () -> Int
) : AbsListItemAdapterDelegate<MediaItem.GifMedia, MediaItem, GifViewHolder>() {

    override fun isForViewType(item: MediaItem, items: List<MediaItem>, position: Int): Boolean {
        return item is MediaItem.GifMedia
    }

    override fun onBindViewHolder(gif: MediaItem.GifMedia, holder: GifViewHolder, payload: List<Any>) {
        // The selected position is read fresh on every bind, so a full rebind reflects the latest
        // selection.
        holder.bind(gif, getSelectedItemPosition(), payload)
    }

    override fun onCreateViewHolder(parent: ViewGroup): GifViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gif_media, parent, false)
        return GifViewHolder(view, onItemSelectedListener)
    }
}
