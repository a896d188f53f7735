/*
 * Fills one visit row with an avatar drawable built from the name's initials, the name itself, and
 * a formatted time.
 */
package app.visit.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import app.ui.util.buildTextDrawable
import app.ui.util.DateFormatter
import app.ui.util.toInitials
import model.photo.Visit
import java.util.Date

class VisitViewHolder(
    itemView: View,
    private val onClickListener: (Visit) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(visit: Visit) {
        val name = visit.name
        val initials = name.toInitials()
        val drawable = itemView.context.buildTextDrawable(initials)

        itemView.findViewById<ImageView>(ViewIds.avatar).setImageDrawable(drawable)
        itemView.findViewById<TextView>(ViewIds.lbName).text = name
        // timestamp is treated as seconds and scaled to milliseconds for Date; a value of 90
        // becomes 90000 ms.
        itemView.findViewById<TextView>(ViewIds.lbTime).text = DateFormatter.format(Date(visit.timestamp * 1000))
        // Replacing the listener on each bind makes a recycled row report the visit it now shows.
        itemView.setOnClickListener { view ->
            onClickListener.invoke(visit)
        }
    }
}
