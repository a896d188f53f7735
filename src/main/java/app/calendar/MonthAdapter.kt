package app.calendar

import app.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dto.DaySlot
import app.ui.ext.inflateLayout

class MonthAdapter(
    private val slots: MutableMap<LocalDate, DaySlot>,
    private val itemClickListener: (LocalDateTime) -> Unit
) : RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * One page per distinct month among the keys; with no slots there is still one page, so
     * the list is never empty.
     */
    override fun getItemCount(): Int = slots.keys.map { it.month }.distinct().count().takeIf { it != 0 } ?: 1

    // Groups the slots of each day and appends them to the slots already stored for that day
    fun mergeDaySlots(daySlots: List<DaySlot>) {
        daySlots.forEach {
            // Days with no slots are skipped, so they never create or replace an entry in the map.
            if (it.slots.isNotEmpty()) {
                it.slots.groupBy { timeSlot ->
                    Instant.ofEpochMilli(timeSlot.startTime * 1000L)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                        .toEpochDay()
                }.forEach { groupedSlot ->
                    val dateStamp =
                        Instant
                            .ofEpochMilli(groupedSlot.value.first().startTime * 1000L)
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate()

                    // New slots are appended to the stored list, so merging the same slots twice
                    // keeps both copies.
                    if (slots[dateStamp] != null) {
                        slots[dateStamp] = DaySlot(slots[dateStamp]!!.slots + groupedSlot.value, true)
                    } else {
                        slots[dateStamp] = DaySlot(groupedSlot.value, true)
                    }
                }
            }
        }

        // Every page is rebound, because any page's days may have changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        holder.bindMonth(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder = MonthViewHolder(
        parent.inflateLayout(R.layout.layout_month_grid)
    )

    inner class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Pads the month with days of the neighbouring months to whole Sunday-to-Saturday weeks
        private fun generateMonthDays(month: LocalDateTime): List<LocalDateTime> {
            val firstDayStartFromMonday = month.minusDays(month.dayOfMonth - 1L)
            val firstDayOffset = if (firstDayStartFromMonday.dayOfWeek == DayOfWeek.SUNDAY) {
                0
            } else {
                firstDayStartFromMonday.dayOfWeek.value
            }

            val lastDayEndOnMonday =
                month.withDayOfMonth(month.toLocalDate().lengthOfMonth()).let {
                    if (it.dayOfWeek == DayOfWeek.SUNDAY) {
                        6
                    } else {
                        6 - it.dayOfWeek.value
                    }
                }

            // Leading pad, the length of the month and trailing pad; e.g. 3 + 30 + 2 = 35 cells, five full
            // rows of the 7-column grid.
            val totalOffset = firstDayOffset + month.toLocalDate().lengthOfMonth() + lastDayEndOnMonday

            var initialDay = firstDayStartFromMonday.minusDays(firstDayOffset.toLong())
            val days = mutableListOf<LocalDateTime>()
            // Produces exactly totalOffset consecutive entries, each one day after the previous.
            for (i in 0 until totalOffset) {
                days.add(initialDay)
                initialDay = initialDay.plusDays(1)
            }
            return days
        }

        fun bindMonth(position: Int) {
            itemView.findViewById<RecyclerView>(R.id.rvDaysInMonth).apply {
                val today = LocalDateTime.now()
                // The position is an offset from now(), so page 0 is always based on the current
                // date.
                val currentMonth = today.plusMonths(position.toLong())
                setHasFixedSize(true)
                // Seven columns, so each row holds one padded week from generateMonthDays.
                layoutManager = GridLayoutManager(itemView.context, 7)

                adapter = Cards(
                    currentMonth,
                    generateMonthDays(today.plusMonths(position.toLong())),
                    slots,
                    itemClickListener
                )

                // One pool is shared by every page, so cells from one page's grid can be reused by
                // another page.
                setRecycledViewPool(recycledViewPool)
            }
        }
    }
}
