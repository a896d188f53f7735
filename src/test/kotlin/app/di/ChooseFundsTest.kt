package app.di

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.chat.Inmate
import app.funds.ChooseFundsViewModel
import app.funds.FundsViewEvent
import app.progress2.ProgressState
import app.progress2.reportWorkSingle
import org.junit.Rule
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J12: adding funds through the app's graph against the backend stand-in, whose card payments
 * answer unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseFundsTest {

    @get:Rule
    val backend = BackendStandIn()
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = mutableListOf<FundsViewEvent>()
    private lateinit var viewModel: ChooseFundsViewModel

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun setUp() {
        val component = backend.component
        backend.signIn()
        thread {
            component.database().inmateDao().insert(
                Inmate("100", visitorId = "1", facilityId = "10", name = "Sam Stone", balance = "12.00", paymentGateway = "stripe")
            )
        }.join()
        viewModel = component.chooseFundsViewModel(SavedStateHandle(mapOf("selectedInmateId" to "100", "fromDeepLink" to false)))
        scope.launch { viewModel.getState().collect {} }
        scope.launch { viewModel.getEvents().collect { events += it } }
        await("fee and saved cards") { viewModel.getHandlingFeeState().value.handlingFee > 0 && viewModel.getCards().value.isNotEmpty() }
    }

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun payingBySavedCardIsAnsweredUnpaid() {
        assertEquals(1.95f, viewModel.getHandlingFeeState().value.handlingFee)
        assertEquals("Sam Stone", viewModel.getState().value.inmateName)
        assertEquals(listOf("4242"), viewModel.getCards().value.map { it.last4 })

        var error: String? = null
        viewModel.Errors.observeForever { error = it.message }
        viewModel.onInmateSelected()
        viewModel.selectCard(0)
        viewModel.onAmountChanged("25")
        viewModel.onPayClicked()
        await("payment answer") { error != null }

        assertEquals("Funds not added", error)
        assertTrue(events.none { it is FundsViewEvent.InformFundsAdded })
    }

    /** A charge answered unpaid is no payment: the same card and amount can be paid again. */
    @Test
    fun aPaymentAnsweredUnpaidCanBeRetried() {
        var error: String? = null
        viewModel.Errors.observeForever { error = it.message }
        viewModel.onInmateSelected()
        viewModel.selectCard(0)
        viewModel.onAmountChanged("25")
        viewModel.onPayClicked()
        await("payment answer") { error != null }

        backend.server.approvePayments(true)
        viewModel.onPayClicked()
        await("funds added") { events.any { it is FundsViewEvent.InformFundsAdded } }
    }

    /** 3.00 is over the floor that the screen keeps without a minimum (1), and under the seed's minimum deposit (5.00). */
    @Test
    fun amountUnderTheMinimumIsRefused() {
        // The screen's progress covers the minimum deposit's download, which it starts as it opens.
        var busy = true
        scope.launch { viewModel.getPaymentScopeStore().collect { busy = it } }
        await("the minimum deposit") { !busy }
        viewModel.onInmateSelected()
        viewModel.selectCard(0)
        viewModel.onAmountChanged("3.00")
        viewModel.onPayClicked()
        await("refusal") { events.isNotEmpty() }

        val refusal = events.single() as FundsViewEvent.ShowAlertDialog
        assertNotEquals("No minimum deposit", refusal.message)
    }

    /** An approved payment to the talk-to-me funds (scope "inmate") adds to the seed's 5.00, which the heartbeat then gives. */
    @Test
    fun approvedPaymentAddsToTheInmatesBalance() {
        backend.server.approvePayments(true)
        viewModel.onInmateSelected()
        viewModel.selectCard(0)
        viewModel.onAmountChanged("25")
        viewModel.onPayClicked()
        await("funds added") { events.any { it is FundsViewEvent.InformFundsAdded } }

        val heartbeat = backend.component.heartbeatRepository()
        viewModel.sendHeartbeat()
        await("the new balance") { heartbeat.heartbeatState.value?.balances?.get("100") == "30.00" }
    }

    /** Work that ends on several threads at once leaves the screen's progress idle, not busy with a finished process. */
    @Test
    fun progressIsIdleOnceConcurrentWorkEnds() = runBlocking(Dispatchers.Default) {
        val progress = ProgressState.create()
        repeat(10_000) {
            List(8) { launch { progress.reportWorkSingle { } } }.joinAll()
            assertFalse(progress.value)
        }
    }
}
