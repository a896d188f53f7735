/*
 * Adapter delegate for VideoMedia items. It inflates item_video rows into VideoViewHolders that
 * share the parent adapter's click handler and selection getter.
 */
package media2

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.model.Media
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class VideoAdapter(
    private val onItemSelectedListener: (Int) -> Unit,
    private val getSelectedItemPosition: () -> Int
) : AbsListItemAdapterDelegate<Media.VideoMedia, Media, VideoViewHolder>() {

    // Whether this delegate handles the item
    override fun isForViewType(item: Media, items: List<Media>, position: Int) =
        item is Media.VideoMedia

    // Creates the view holder
    override fun onCreateViewHolder(parent: ViewGroup) =
        VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false),
            onItemSelectedListener
        )

    // Binds the item to the view holder
    override fun onBindViewHolder(video: Media.VideoMedia, holder: VideoViewHolder, payload: MutableList<Any>) {
        // The selection is read at bind time. The holder decides from the payload whether to
        // reload the thumbnail or only flip its radio button.
        holder.bindVideo(video, getSelectedItemPosition(), payload)
    }
}
