/*
 * Shows a chat row for a finished call: the user's avatar, a call-ended message carrying the
 * call's duration, and the time the call ended. MessageListAdapter builds it through create and
 * fills it through bind each time the row is reused.
 */
package app.chat.item

import air.HomeWAV.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.CallEndedEvent
import app.ui.util.formatTime
import app.ui.util.buildTextDrawable
import app.ui.util.toInitials
import app.user.User
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

internal class CallEndedViewHolder(
        itemView: View,
        private val user: User
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: CallEndedEvent) {
        val call = item.call

        with(itemView) {
            // Without a photo URL, the initials of the user's name are drawn into a drawable and
            // set as the avatar's background; otherwise Glide loads the photo into the same view.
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
                    .getString(R.string.call_ended, call.duration)
            // When endedAt is null the time text is set to null, which leaves the field empty.
            findViewById<TextView>(R.id.timeTextView).text = call
                    .endedAt
                    ?.formatTime()
        }
    }

    companion object {

        fun create(parent: ViewGroup, user: User): CallEndedViewHolder {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_video_call, parent, false)

            return CallEndedViewHolder(view, user)
        }
    }

}
