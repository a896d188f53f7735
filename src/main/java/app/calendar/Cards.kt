package app.calendar

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dto.DaySlot
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * The day cells of one month page: days of the neighbouring months are greyed, a day of this month
 * with bookable slots is marked, and a tapped day of this month opens its times.
 */
class Cards(
    private val month: LocalDateTime,
    private val days: List<LocalDateTime>,
    private val slots: Map<LocalDate, DaySlot>,
    private val itemClickListener: (LocalDateTime) -> Unit
) : RecyclerView.Adapter<Cards.DayHolder>() {

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayHolder(
        TextView(parent.context).apply {
            gravity = Gravity.CENTER
            minHeight = (40 * resources.displayMetrics.density).toInt()
        }
    )

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days[position]
        val slot = slots[day.toLocalDate()]
        val inMonth = day.month == month.month
        val bookable = inMonth && slot != null && slot.canSchedule && slot.slots.isNotEmpty()
        holder.day.text = day.dayOfMonth.toString()
        holder.day.setTextColor(if (inMonth) Color.BLACK else Color.GRAY)
        holder.day.setBackgroundColor(if (bookable) Color.rgb(0xC8, 0xE6, 0xC9) else Color.TRANSPARENT)
        holder.day.setOnClickListener(if (inMonth) View.OnClickListener { itemClickListener(day) } else null)
    }

    class DayHolder(val day: TextView) : RecyclerView.ViewHolder(day)
}
