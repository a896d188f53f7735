/*
 * Keeps the raw form data in one RefundStatePrototype flow and exposes it, mapped by
 * RefundStateMapper, as state. On creation it collects the inmates, loads the settings, ends
 * loading and then asks for an inmate sync. A typed amount is parsed, validated against the
 * selected inmate and the settings, and given its net value. Sending a refund sets loading, then
 * either clears the amount and opens the next screen or shows the error.
 */
package refund.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.screen.event.MessageEvent
import app.screen.event.MessageType
import app.screen.event.ScreenEvents
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import refund.model.RefundCheck
import refund.port.Refunds
import refund.ui.event.RefundAction
import refund3.RefundState
import refund3.RefundStateMapper
import refund3.RefundStatePrototype
import refund3.clearAmount
import screenevent.ScreenEvent
import timber.log.Timber

/**
 * Drives the refund form: loads the settings and the inmates, checks each amount as it is typed
 * and sends the request.
 */
class RefundsViewModel(
    private val refunds: Refunds,
    private val mapper: RefundStateMapper,
) : ViewModel() {

    private val prototype = MutableStateFlow(RefundStatePrototype.EMPTY)

    /**
     * Started eagerly with the mapped initial value, so state holds a form before anyone collects
     * it.
     */
    val state: StateFlow<RefundState> = prototype
        .map(mapper::toFormState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, mapper.toFormState(prototype.value))

    /**
     * messageEvents carries error messages; screenEvents below carries navigation.
     */
    val messageEvents = ScreenEvents.createDefault(viewModelScope)

    val screenEvents = ScreenEvents.create<ScreenEvent>(viewModelScope)

    init {
        viewModelScope.launch {
            refunds.observeMivatia().collect { mivatia -> prototype.update { it.copy(mivatia = mivatia) } }
        }
        viewModelScope.launch {
            // Without the settings the feature is not available: the mapper shows that once loading ends.
            val config = runCatching { refunds.getConfig() }.onFailure(Timber::e).getOrNull()
            // A failed load leaves config null; loading ends either way.
            prototype.update { it.copy(config = config, loading = false) }
            // The sync runs after the settings load, and its failure is only logged. New inmates
            // reach the form through the collector above.
            runCatching { refunds.syncMivatia() }.onFailure(Timber::e)
        }
    }

    fun onAction(action: RefundAction) {
        when (action) {
            RefundAction.Back -> viewModelScope.launch { screenEvents.send(ScreenEvent.Dismiss) }
            is RefundAction.InmateSelected -> {
                prototype.update { it.copy(selectedInmateId = action.id).clearAmount() }
            }
            is RefundAction.AmountChanged -> onAmountChanged(action.value)
            RefundAction.SendRefund -> sendRefund()
        }
    }

    private fun onAmountChanged(value: String) {
        val current = prototype.value
        // "12.50" parses to 12.50; an empty or non-numeric text gives null.
        val amount = value.toBigDecimalOrNull()
        val inmate = current.findSelectedInmate()
        val config = current.config
        // With any piece missing, no check is made: clearAmount runs while the typed text stays in
        // amountValue.
        if (amount == null || inmate == null || config == null) {
            prototype.value = current.clearAmount().copy(amountValue = value)
            return
        }
        val check = refunds.validate(inmate, config, amount)
        // A Valid check gives a null amountError; an Invalid one puts its message there.
        prototype.value = current.copy(
            amountValue = value,
            amount = amount,
            amountWithoutFee = refunds.calculateNet(config, amount),
            amountError = (check as? RefundCheck.Invalid)?.message,
        )
    }

    private fun sendRefund() {
        val current = prototype.value
        // Nothing happens without a selected inmate or a parsed amount.
        val inmate = current.findSelectedInmate() ?: return
        val amount: BigDecimal = current.amount ?: return
        prototype.update { it.copy(loading = true) }
        viewModelScope.launch {
            runCatching { refunds.requestRefund(inmate, amount) }
                .onSuccess {
                    prototype.update { it.copy(loading = false).clearAmount() }
                    screenEvents.send(ScreenEvent.Open)
                }
                .onFailure { error ->
                    Timber.e(error)
                    prototype.update { it.copy(loading = false) }
                    // A failure without a message shows an empty text.
                    messageEvents.send(MessageEvent(error.message.orEmpty(), MessageType.Error))
                }
        }
    }
}
