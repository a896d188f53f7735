/*
 * Binds one video row. A full bind sets the radio button and loads a thumbnail with Glide, taking
 * the first frame when ViewUtils recognises a video URI and otherwise loading the URI as-is. A
 * payload bind only applies the newest Boolean selection state from the owning adapter.
 */
package media2

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tallafen.visitor.model.Media
import kotlinx.android.synthetic.main.item_video.view.*

class VideoViewHolder(
        itemView: View,
        private val onItemSelectedListener: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    // Silences lint's unused-return-value check for the Glide request-building calls in this
    // method.
    @SuppressLint("CheckResult")
    fun bindVideo(video: Media.VideoMedia, selectedPosition: Int, payload: MutableList<Any>) = with(itemView) {
        if (payload.isEmpty()) {
            radioButton_mediaThumbnail.isChecked = adapterPosition == selectedPosition

            // Only URIs that ViewUtils accepts as video get a frame request. Other URIs go through
            // Glide's default load path.
            if (ViewUtils.isVideoUri(video.uri)) {
                // frame(0L) asks Glide to decode the frame at time zero as the thumbnail.
                val requestOptions = RequestOptions().frame(0L)

                Glide.with(context)
                        .load(video.uri)
                        .apply(requestOptions)
                        .into(imageView_thumbnail)
            } else {
                Glide.with(context)
                        .load(video.uri)
                        .into(imageView_thumbnail)
            }
        }
        else {
            // A payload bind leaves the existing thumbnail as it is and only updates the radio
            // button.
            radioButton_mediaThumbnail.isChecked = payload.last() as Boolean
        }

        // The listener is replaced on each bind and reports the row's position at the moment of
        // the click.
        setOnClickListener { onItemSelectedListener(adapterPosition) }
    }
}
