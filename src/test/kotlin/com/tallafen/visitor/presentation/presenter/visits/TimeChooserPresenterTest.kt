/*
 * Drives TimeChooserPresenter with a ScheduleView that records the slots, message ids and
 * confirmations it receives. The presenter gets an inmate and a day with one slot before the view
 * is attached. An action click followed by dialog confirmation is refused with a message until a
 * time is selected. Once a time is selected, the inmate's display name is confirmed and a calendar
 * insert intent is started.
 */
package com.tallafen.visitor.presentation.presenter.visits

import android.app.Application
import android.content.Intent
import android.provider.CalendarContract
import androidx.test.core.app.ApplicationProvider
import app.di5.RepositoryRegistry
import app.dto.DaySlot
import app.dto.TimeSlot
import app.inmate5.Inmate
import com.tallafen.visitor.R
import home.view.ScheduleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeChooserPresenterTest {

    /**
     * Records only what the tests assert on; the other callbacks do nothing.
     */
    private class RecordingView : ScheduleView {
        val messages = mutableListOf<Int>()
        val confirmations = mutableListOf<String>()
        var slots: List<TimeSlot> = emptyList()
        override fun showScheduleSlots(slots: List<TimeSlot>) { this.slots = slots }
        /**
         * Keeps only the inmate's name and ignores the date.
         */
        override fun addInmateDate(inmate: String, date: String) { confirmations += inmate }
        override fun showDate(date: String) {}
        override fun setTitle(title: String) {}
        override fun showError(message: String?) {}
        override fun showMessageRes(resId: Int) { messages += resId }
        override fun showSnackbar(message: String) {}
        override fun dismissLoading() {}
    }

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Slot times are in seconds; the calendar intent below expects this value times 1000.
     */
    private val slot = TimeSlot("s1", 1_800_000_000L)
    private val view = RecordingView()
    /**
     * attachView comes last, and the first test shows that the day's slot has already reached the
     * view by then.
     */
    private val presenter = TimeChooserPresenter(application, RepositoryRegistry.screenNavigator).apply {
        setInmate(Inmate("100", displayName = "Sam Stone"))
        setDaySlot(DaySlot(listOf(slot), true))
        attachView(view)
    }

    @Test
    fun schedulingIsRefusedWithoutATimeSlot() {
        presenter.onActionClicked()
        presenter.onDialogConfirmed()

        assertEquals(listOf(slot), view.slots)
        assertEquals(listOf(R.string.choose_visit_time), view.messages)
        assertTrue(view.confirmations.isEmpty())
        // Refusal also means no calendar intent is started through the application.
        assertNull(shadowOf(application).nextStartedActivity)
    }

    @Test
    fun aConfirmedTimeSlotGoesToTheCalendar() {
        // Selecting by the slot's start time is what makes the following confirmation go through.
        presenter.onTimeSelected(slot.startTime)
        presenter.onActionClicked()
        presenter.onDialogConfirmed()

        assertEquals(listOf("Sam Stone"), view.confirmations)
        val intent = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        // EXTRA_EVENT_BEGIN_TIME is in milliseconds, so seconds times 1000.
        assertEquals(slot.startTime * 1000, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }
}
