/*
 * Drives RefundsViewModel through its actions with a fake remote source and a single inmate,
 * reading the form state after running the main looper. RefundsImpl combines the inmates port, the
 * remote config and RefundMessageBuilder, and RefundStateMapper turns its output into UI state.
 * Each view model starts with inmate 7 selected, so amounts are checked against the config's range
 * of 5 to 100.
 */
package refund

import android.app.Application
import android.os.Looper
import app.component.RefundRemoteSource
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import refund.model.Inmate
import refund.port.InmatesPort
import refund.ui.RefundMessageBuilder
import refund.ui.RefundsViewModel
import refund.ui.event.RefundAction
import refund2.RefundsImpl
import refund3.RefundState
import refund3.RefundStateMapper
import screenevent.ScreenEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefundsViewModelTest {

    /**
     * Each refund request the view model sends, as amount and inmate id.
     */
    private val requests = mutableListOf<Pair<BigDecimal, String>>()

    private val remote = object : RefundRemoteSource {
        // Limits used by the checks: minimum 5, maximum 100; the amount error asserted below is
        // not one of these labels.
        override suspend fun getConfig() = RefundConfig(
            fee = 2.0,
            minAmount = BigDecimal("5"),
            maxAmount = BigDecimal("100"),
            invalidAmountLabel = "invalid",
            maxReachedLabel = "too much",
            refundDisabledLabel = "disabled",
            infoLabel = "info",
            successLabel = "requested",
        )

        override suspend fun requestRefund(amount: BigDecimal, inmate: String) {
            requests += amount to inmate
        }
    }

    private val inmates = object : InmatesPort {
        override suspend fun syncMivatia() = Unit

        // One inmate, id 7, with a balance of 50.
        override fun observeMivatia(): Flow<List<Inmate>> = flowOf(listOf(Inmate("7", "Robin Vale", BigDecimal("50"))))
    }

    /**
     * Main.immediate runs on the main looper under Robolectric, so launched work advances when
     * that looper is idled; the scope is cancelled after each test.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    private fun createViewModel(): RefundsViewModel {
        val messages = RefundMessageBuilder(RuntimeEnvironment.getApplication())
        return RefundsViewModel(RefundsImpl(inmates, remote, messages), RefundStateMapper(messages))
            .also { it.onAction(RefundAction.InmateSelected("7")) }
    }

    private fun form(viewModel: RefundsViewModel): RefundState.RefundFormState {
        // Runs work posted to the main looper so the last action's state is in place; the cast
        // fails if the state is not the form.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.state.value as RefundState.RefundFormState
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun amountUnderTheMinimumIsRefused() {
        val viewModel = createViewModel()

        viewModel.onAction(RefundAction.AmountChanged("3"))

        val state = form(viewModel)
        // 3 is below the minimum of 5, which the message shows with two decimals as $5.00.
        assertEquals("The smallest refund is \$5.00.", state.amountError)
        assertFalse(state.refundButtonEnabled)
    }

    @Test
    fun refundIsRequestedAndTheSuccessOpened() {
        val viewModel = createViewModel()
        val events = mutableListOf<ScreenEvent>()
        // The collector starts before any action, so the event sent after the refund is caught.
        scope.launch { viewModel.screenEvents.collect { events += it } }

        viewModel.onAction(RefundAction.AmountChanged("20"))
        // 20 lies within 5 to 100, so the button is enabled.
        assertTrue(form(viewModel).refundButtonEnabled)
        viewModel.onAction(RefundAction.SendRefund)
        // Lets the send's posted work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(BigDecimal("20") to "7"), requests)
        assertEquals(listOf(ScreenEvent.Open), events)
    }
}
