package com.tallafen.visitor.presentation.presenter.visits

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import app.dto.DaySlot
import app.dto.TimeSlot
import app.inmate5.Inmate
import app.nav.screen.ScreenNavigator
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.BasePresenter
import home.view.ScheduleView
import java.text.DateFormat
import java.util.Date
import moxy.InjectViewState

/**
 * The times of one day for a visit to one inmate. A visit is scheduled only for a chosen time:
 * the action asks for confirmation, and the confirmed visit goes to the calendar.
 */
@InjectViewState
class TimeChooserPresenter(
    private val context: Context,
    private val router: ScreenNavigator
) : BasePresenter<ScheduleView>() {

    private var inmate: Inmate? = null
    private var daySlot: DaySlot? = null
    private var selectedSlot: TimeSlot? = null

    fun setInmate(inmate: Inmate?) {
        this.inmate = inmate
    }

    fun setDaySlot(daySlot: DaySlot?) {
        this.daySlot = daySlot
    }

    override fun onFirstViewAttach() {
        val slots = daySlot?.slots.orEmpty()
        inmate?.let { viewState.setTitle(it.name) }
        slots.firstOrNull()?.let { viewState.showDate(DateFormat.getDateInstance(DateFormat.FULL).format(it.date())) }
        viewState.showScheduleSlots(slots)
    }

    /**
     * startTime is the chosen slot's start in epoch seconds; a time that is not one of the day's
     * slots clears the choice.
     */
    fun onTimeSelected(startTime: Long) {
        selectedSlot = daySlot?.slots?.firstOrNull { it.startTime == startTime }
    }

    fun onActionClicked() {
        val slot = selectedSlot
        if (slot == null || daySlot?.canSchedule != true) {
            viewState.showMessageRes(R.string.choose_visit_time)
            return
        }
        viewState.addInmateDate(inmate?.name.orEmpty(), DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(slot.date()))
    }

    fun onDialogConfirmed() {
        val slot = selectedSlot ?: return
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, slot.startTime * 1000)
            .putExtra(CalendarContract.Events.TITLE, "Visit " + inmate?.name.orEmpty())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        router.exit()
    }

    fun onBackRequested() {
        router.exit()
    }

    private fun TimeSlot.date() = Date(startTime * 1000)
}
