/*
 * Shows a chat row for a call that has begun, using the same item_video_call layout as the
 * call-ended row: the user's avatar, a call-started message that still receives the call's
 * duration, and the start time.
 */
package app.chat.item

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.CallStartedEvent
import app.ui.util.formatTime
import app.ui.util.buildTextDrawable
import app.ui.util.toInitials
import app.user.User
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

internal class CallStartedViewHolder(
        itemView: View,
        private val user: User
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: CallStartedEvent) {
        val call = item.call

        with(itemView) {
            // A missing photo URL falls back to an initials drawable set as the avatar's
            // background; a present one is loaded by Glide into the image view.
            if (user.personImageUrl == null) {
                val abbreviation = context.buildTextDrawable(user.name.toInitials())
                findViewById<CircleImageView>(R.id.avatarImageView).background = abbreviation
            } else {
                Glide
                        .with(context)
                        .load(user.personImageUrl)
                        .into(findViewById<CircleImageView>(R.id.avatarImageView))
            }

            findViewById<TextView>(R.id.callMessageTextView).text = resources
                    .getString(R.string.call_started, call.duration)
            // A null started time leaves the time field empty.
            findViewById<TextView>(R.id.timeTextView).text = call
                    .started
                    ?.formatTime()
        }
    }

    companion object {

        fun create(parent: ViewGroup, user: User): CallStartedViewHolder {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_video_call, parent, false)

            return CallStartedViewHolder(view, user)
        }
    }

}
