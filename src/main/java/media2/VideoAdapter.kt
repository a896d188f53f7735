package media2

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tallafen.visitor.model.Media
import ta.b_2

class VideoAdapter(
    private val onItemSelectedListener: (Int) -> Unit,
    private val getSelectedItemPosition: () -> Int
) : b_2<Media.VideoMedia, Media, VideoViewHolder>() {

    // Whether this delegate handles the item
    override fun h(item: Media, items: List<Media>, position: Int) =
        item is Media.VideoMedia

    // Creates the view holder
    override fun c(parent: ViewGroup) =
        VideoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false),
            onItemSelectedListener
        )

    // Binds the item to the view holder
    override fun j(video: Media.VideoMedia, holder: VideoViewHolder, payload: MutableList<Any>) {
        // Selection is fetched at bind time so it matches the adapter's current state; the payload
        // is forwarded for checked-state-only rebinds.
        holder.bindVideo(video, getSelectedItemPosition(), payload)
    }
}
