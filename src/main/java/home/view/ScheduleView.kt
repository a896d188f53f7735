/*
 * Schedule screen contract: time slots, inmate-date entries, the shown date and a title.
 */
package home.view

import app.dto.TimeSlot
import app.view.state.AddConnectionView

interface ScheduleView : AddConnectionView {
    fun showScheduleSlots(slots: List<TimeSlot>)

    fun addInmateDate(inmate: String, date: String)

    fun showDate(date: String)

    fun setTitle(title: String)
}
