/*
 * Renders video items in the media list. It claims only VideoMedia items and inflates the video
 * layout. It passes the current selected position and the payload to the holder on every bind.
 * Taps return through the listener supplied by the owning adapter.
 */
package app.media

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.R
import com.tallafen.visitor.model.MediaItem

class VideoAdapter(
    private val onItemSelectedListener: (Int) -> Unit,
    private val getSelectedItemPosition: () -> Int
) : AbsListItemAdapterDelegate<MediaItem.VideoMedia, MediaItem, VideoViewHolder>() {

    override fun isForViewType(item: MediaItem, items: List<MediaItem>, position: Int): Boolean {
        return item is MediaItem.VideoMedia
    }

    override fun onBindViewHolder(video: MediaItem.VideoMedia, holder: VideoViewHolder, payload: List<Any>) {
        // The selected position is read through the supplier here, so each bind sees the latest
        // selection.
        holder.bind(video, getSelectedItemPosition(), payload)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_media, parent, false)
        return VideoViewHolder(view, onItemSelectedListener)
    }
}
