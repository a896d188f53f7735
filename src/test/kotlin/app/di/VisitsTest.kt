/*
 * Drives the visits feature under Robolectric against BackendStandIn, which supplies the component
 * and signs the visitor in before each test. The first test calls the use cases directly on the IO
 * dispatcher. Two tests start MainActivity through StartedActivities and wait with idleUntil for
 * each fragment to reach the frameContainer. The last test checks that DateChooserViewState
 * replays its buffered calls to a view attached later. The UI tests rely on the home tab having
 * stored inmate 100 before the visits tab is selected.
 */
package app.di

import app.chat.CallStatus
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mivatia.usecases.DownloadVisits
import mivatia.usecases.ObserveVisitsSince
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.visits.DateChooserViewState
import home.view.HomeView
import java.lang.reflect.Proxy
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment
import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment
import com.tallafen.visitor.ui.fragment.visits.TimeChooserFragment
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment
import home.HomeScreenFragment
import org.junit.Rule
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import java.time.Duration
import run.idleUntil
import run.texts
import org.robolectric.Shadows.shadowOf

/**
 * J7: the visitor's visits are downloaded and seen, a scheduled one is cancelled, and a video visit's
 * call checks in, through the visit use cases and the call repository against the backend stand-in;
 * from the visits tab, a visit is scheduled at one of the inmate's slots that the backend offers.
 */
@RunWith(RobolectricTestRunner::class)
class VisitsTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    @Test
    fun visitsAreSeenACancelledOneLeavesAndAVideoVisitChecksIn() = runBlocking {
        val io = kotlinx.coroutines.Dispatchers.IO
        val visitDao = component.database().visitDao()
        val download = DownloadVisits(component.api(), visitDao)
        // Every dispatcher slot is given IO. upcoming() is called afresh after each download, so
        // it reads the database's current list.
        val upcoming = ObserveVisitsSince(Dispatchers(io, io, io, io), visitDao)

        withContext(io) { download() }
        // single() fails the test unless the download yields exactly one upcoming visit.
        val visit = upcoming().first().single()
        assertEquals("300", visit.id)
        assertEquals("Sam Stone", visit.inmateName)
        assertEquals("North County Facility", visit.prisonName)

        // Cancelling 301, an id the download did not return, is answered not ok; only 300 is
        // accepted.
        assertFalse(component.api().cancelVisit("301").blockingGet().isOk)
        assertTrue(component.api().cancelVisit("300").blockingGet().isOk)
        // A second download refreshes the database, and the upcoming list is then empty rather
        // than still holding the cancelled visit.
        withContext(io) { download() }
        assertEquals(emptyList<Any>(), upcoming().first())

        val pubId = backend.server.placeCall("1", "100", "webrtc")["pub_id"].asString
        assertEquals(CallStatus.RINGING, component.callRepository().checkIn(pubId).status)
    }

    /** The main screen on its visits tab; the function gives the fragment in the activity's container. */
    private fun openVisitsTab(): Pair<MainActivity, () -> Fragment?> {
        val activity = activities.start(MainActivity::class.java).get()
        // A lambda, so each call reads whichever fragment the container holds at that moment; a
        // stored fragment would go stale after every transaction.
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        // The bottom navigation is touched only once the home screen is in the container.
        idleUntil(Duration.ofMillis(20)) { shown() is HomeScreenFragment }
        // The home tab downloads the visitor's inmates; a visitor switches tabs once they are shown.
        idleUntil(Duration.ofMillis(20)) { runBlocking { component.inmateStore().getInmateById("100") } != null }
        // Setting selectedItemId runs the same selection handling a tap would, which swaps in
        // VisitsFragment.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemVisits
        idleUntil(Duration.ofMillis(20)) { shown() is VisitsFragment }
        return activity to shown
    }

    /**
     * Null until the adapter has bound and laid out position 0, so the tests use it as a wait
     * condition before clicking a row.
     */
    private fun firstRow(list: () -> RecyclerView): View? = list().findViewHolderForAdapterPosition(0)?.itemView

    @Test
    fun visitsTabListsTheVisitWhichOpensItsDetailsAndBackReturns() {
        val (activity, shown) = openVisitsTab()
        val list = { shown()!!.requireView().findViewById<RecyclerView>(R.id.primaryList) }
        idleUntil(Duration.ofMillis(20)) { firstRow(list) != null }

        firstRow(list)!!.performClick()
        idleUntil(Duration.ofMillis(20)) { shown() is VisitDetailsFragment }
        // The failure message names the fragment actually shown, so a wait that ran out is
        // reported with the wrong screen named.
        assertTrue(shown().toString(), shown() is VisitDetailsFragment)

        activity.onBackPressed()
        idleUntil(Duration.ofMillis(20)) { shown() is VisitsFragment }
        assertTrue(shown().toString(), shown() is VisitsFragment)
    }

    @Test
    fun aVisitIsScheduledThroughInmateDateAndTimeAndRefusedWithoutATime() {
        val (activity, shown) = openVisitsTab()
        shown()!!.requireView().findViewById<View>(R.id.backButton).performClick()
        idleUntil(Duration.ofMillis(20)) { shown() is InmateChooserVisitsFragment }
        val inmates = { shown()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil(Duration.ofMillis(20)) { firstRow(inmates) != null }

        firstRow(inmates)!!.performClick()
        idleUntil(Duration.ofMillis(20)) { shown() is DateChooserFragment }
        // The calendar asks the backend for its months' slots; tomorrow may be in the next month.
        val dates = shown() as DateChooserFragment
        val tomorrow = LocalDateTime.now().plusDays(1)
        // Scrolling to tomorrow comes before the click, and the visible footer is taken as the
        // sign that the slots have arrived.
        dates.presenter.onDateScrolled(tomorrow)
        idleUntil(Duration.ofMillis(20)) { dates.requireView().findViewById<View>(R.id.footer).isShown }
        dates.presenter.onDateClicked(tomorrow)
        idleUntil(Duration.ofMillis(20)) { shown() is TimeChooserFragment }
        val times = { shown()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil(Duration.ofMillis(20)) { firstRow(times) != null }
        // dragListener is the confirm action; clicking it before any time row is chosen must put
        // the choose_visit_time text somewhere in the window.
        val action = shown()!!.requireView().findViewById<View>(R.id.dragListener)
        action.performClick()
        val refusal = activity.getString(R.string.choose_visit_time)
        idleUntil(Duration.ofMillis(20)) { refusal in texts(activity.window.decorView) }
        assertTrue(refusal in texts(activity.window.decorView))

        // Choosing the first offered time and confirming opens an AlertDialog; its positive button
        // books the visit and returns to the date chooser.
        firstRow(times)!!.performClick()
        action.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(Duration.ofMillis(20)) { shown() is DateChooserFragment }

        // Booking also starts a calendar insert intent, which Robolectric records as the
        // activity's next started activity.
        val event = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, event.action)
        // The stand-in's first visiting time of facility 10 is 10:00 UTC.
        val begin = event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        // Example: if tomorrow is the 5th, begin must equal the 5th at 10:00 UTC in epoch
        // milliseconds, whatever the device's time zone.
        assertEquals(tomorrow.toLocalDate().atTime(10, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), begin)
    }

    @Test
    fun theDateChooserGivesAViewAttachedLaterItsTitleAndItsSchedule() {
        // The title and an empty schedule are given while no view is attached.
        val state = DateChooserViewState()
        state.setTitle("Sam Stone")
        state.showSchedule(emptyMap())

        val calls = mutableListOf<String>()
        // A dynamic proxy serves as the HomeView. hashCode and equals are answered from its
        // identity, so it can be hashed and compared like an ordinary object. Every other method
        // is recorded by name.
        state.attachView(Proxy.newProxyInstance(HomeView::class.java.classLoader, arrayOf(HomeView::class.java)) { view, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(view)
                "equals" -> view === args[0]
                else -> calls += method.name
            }
        } as HomeView)

        // On attach, the buffered commands are replayed once each, in the order they were issued.
        assertEquals(listOf("setTitle", "showSchedule"), calls)
    }
}
