package app.calendar

import Gj.c_2
import Gj.e_2
import Gj.f_2
import Gj.g_2
import Gj.q_2
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dto.DaySlot
import app.ui.ext.inflateLayout

class MonthAdapter(
    private val slots: MutableMap<f_2, DaySlot>,
    private val itemClickListener: (g_2) -> Unit
) : RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * One page per distinct D0() value among the keys; with no slots there is still one page, so
     * the list is never empty.
     */
    override fun getItemCount(): Int = slots.keys.map { it.D0() }.distinct().count().takeIf { it != 0 } ?: 1

    // Groups the slots of each day and appends them to the slots already stored for that day
    fun mergeDaySlots(daySlots: List<DaySlot>) {
        daySlots.forEach {
            // Days with no slots are skipped, so they never create or replace an entry in the map.
            if (it.slots.isNotEmpty()) {
                it.slots.groupBy { timeSlot ->
                    e_2.l0(timeSlot.e() * 1000L)
                        .w(q_2.v())
                        .l0()
                        .z0()
                }.forEach { groupedSlot ->
                    val dateStamp =
                        e_2
                            .l0(groupedSlot.value.first().e() * 1000L)
                            .w(q_2.v())
                            .l0()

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
        private fun generateMonthDays(month: g_2): List<g_2> {
            val firstDayStartFromMonday = month.F0(month.x0() - 1L)
            val firstDayOffset = if (firstDayStartFromMonday.y0() == c_2.SUNDAY) {
                0
            } else {
                firstDayStartFromMonday.y0().value
            }

            val lastDayEndOnMonday =
                month.c1(month.o0().H0()).let {
                    if (it.y0() == c_2.SUNDAY) {
                        6
                    } else {
                        6 - it.y0().value
                    }
                }

            // Leading pad, the H0() count and trailing pad; e.g. 3 + 30 + 2 = 35 cells, five full
            // rows of the 7-column grid.
            val totalOffset = firstDayOffset + month.o0().H0() + lastDayEndOnMonday

            var initialDay = firstDayStartFromMonday.F0(firstDayOffset.toLong())
            val days = mutableListOf<g_2>()
            // Produces exactly totalOffset consecutive entries, each one P0(1) after the previous.
            for (i in 0 until totalOffset) {
                days.add(initialDay)
                initialDay = initialDay.P0(1)
            }
            return days
        }

        fun bindMonth(position: Int) {
            itemView.findViewById<RecyclerView>(R.id.rvDaysInMonth).apply {
                val today = g_2.G0()
                // The position is an offset from G0(), so page 0 is always based on the current
                // date.
                val currentMonth = today.S0(position.toLong())
                setHasFixedSize(true)
                // Seven columns, so each row holds one padded week from generateMonthDays.
                layoutManager = GridLayoutManager(itemView.context, 7)

                adapter = Cards(
                    currentMonth,
                    generateMonthDays(today.S0(position.toLong())),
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
