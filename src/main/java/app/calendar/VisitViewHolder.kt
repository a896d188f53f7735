/*
 * Fills one visit card with a round image built from the initials of the visit name, the name
 * itself and its formatted time, and makes the whole card pass its Visit to the callback when
 * clicked.
 */
package app.calendar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.DateFormatter
import app.ui.ext.buildRoundMessage
import app.ui.ext.toInitials
import visit.Visit
import java.util.Date

class VisitViewHolder(
    itemView: View,
    private val onClickListener: (visit: Visit) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(visit: Visit) {
        itemView.apply {
            val initials = visit.name.toInitials()

            findViewById<ImageView>(R.id.ivMessengerPhoto)
                .setImageDrawable(itemView.context.buildRoundMessage(initials))

            findViewById<TextView>(R.id.tvVisitDescription).text = visit.name
            // visit.time is in seconds, so multiplying by 1000 gives the milliseconds that Date
            // expects.
            findViewById<TextView>(R.id.tvVisitTime).text = DateFormatter.format(Date(visit.time * 1000L))

            setOnClickListener {
                onClickListener(visit)
            }
        }
    }
}
