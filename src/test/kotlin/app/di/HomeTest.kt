/*
 * Checks that the inmate store downloads the signed-in visitor's inmates from the server of the
 * BackendStandIn rule and lists them with status and balance. It also checks that the store lists
 * nothing without a sign-in, and how HomeViewStateMapper treats one pending connection against
 * several. Each test takes its AppComponent from the rule, and the component's database is closed
 * after every test. Store work goes through await, which runs the suspend calls on Dispatchers.IO
 * while idleUntil keeps the test thread polling.
 */
package app.di

import androidx.test.core.app.ApplicationProvider
import app.chat.AvailabilityStatus
import app.inmate5.Inmate
import org.junit.Rule
import home.state.HomeResources
import home.state.HomeViewStateMapper
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.idleUntil

/**
 * J6: the home screen's inmates, approved and pending, are synced from the backend into the database
 * and listed with the heartbeat's availability and balance; the home state shows the pending connections.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
    }

    @After
    fun tearDown() {
        // Closes the component's database once each test has run.
        component.database().close()
    }

    /** Runs the job off the main thread, whose looper delivers the app's results meanwhile. */
    private fun <T> await(job: suspend () -> T): T {
        // The job runs on Dispatchers.IO, so the test thread stays free to poll through idleUntil
        // instead of blocking on the result.
        val result = CoroutineScope(Dispatchers.IO).async { job() }
        idleUntil { result.isCompleted }
        // Once the job has completed, await returns its value at once or rethrows the exception
        // the job ended with.
        return runBlocking { result.await() }
    }

    @Test
    fun connectedInmatesAreListedWithTheirStateAndBalance() {
        // The sign-in comes before the refresh, so the download runs for a signed-in visitor; the
        // next test leaves it out.
        backend.signIn()
        val inmates = component.inmateStore()

        val listed = await {
            inmates.refresh()
            // first() takes the list the store emits first after the refresh.
            inmates.observeMivatia().first()
        }

        // Sorted because the store's order is not part of what is checked.
        assertEquals(listOf("Rita Reyes", "Sam Stone", "Tom Tran"), listed.map { it.name }.sorted())
        val sam = listed.single { it.id == "100" }
        assertEquals(AvailabilityStatus.ONLINE, sam.status)
        assertTrue(sam.creditBalance is BigDecimal)
        // The pending connection (202) is stored as not approved.
        assertEquals(AvailabilityStatus.DISAPPROVED, listed.single { it.id == "102" }.status)
    }

    @Test
    fun withoutSignInNothingIsDownloadedOrListed() {
        val inmates = component.inmateStore()

        val listed = await {
            inmates.refresh()
            // toList only returns once the flow completes, so this await finishes only if the
            // store's flow ends when no one is signed in.
            inmates.observeMivatia().toList()
        }

        // Comparing against an empty list means the flow emitted nothing at all; a single emitted
        // empty list would give a list holding one empty list instead.
        assertEquals(emptyList<Any>(), listed)
    }

    @Test
    fun oneGivesThePendingConnectionsNameAndSeveralTheLinkToTheList() {
        // The mapper is built on the application context alone and needs no backend or database.
        val mapper = HomeViewStateMapper(HomeResources(ApplicationProvider.getApplicationContext()))
        val sam = Inmate(id = "100", firstName = "Sam Stone")

        // The second argument holds one inmate in one and two inmates in two, and all other inputs
        // stay equal.
        val one = mapper.createViewState(listOf(sam), listOf(sam), emptyList(), 0, false)
        val two = mapper.createViewState(listOf(sam), listOf(sam, sam.copy(id = "101")), emptyList(), 0, false)

        // With a single entry, the pending section shows that inmate's name, with no link preview
        // and no divider.
        assertEquals(listOf(true, false, "Sam Stone", false), listOf(one.pendingConnectionsVisible,
            one.linkViewPreviewVisible, one.pendingConnectionName, one.horizontalDividerVisible))
        assertTrue(two.linkViewPreviewVisible)
    }
}
