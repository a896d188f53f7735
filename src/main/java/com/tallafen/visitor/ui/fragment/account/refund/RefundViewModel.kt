/*
 * Backs a refund form by keeping the amount text, account text and selectable list of mivatia in
 * separate state flows, which are combined into one RefundViewState for the screen. When the
 * screen is created, the view model starts collecting the available mivatia into that list.
 * submitRefund checks the selection, balance and amount before sending the request on the io
 * dispatcher. Results reach the UI as one-shot messages and navigate-back events through channels.
 * ExceptionHandler turns failures from the launched coroutines into messages.
 */
package com.tallafen.visitor.ui.fragment.account.refund

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import api.ApiException
import com.tallafen.visitor.base.mvvm.BaseViewModel
import app.dispatch.Dispatchers
import mivatia.usecases.ObserveMivatia
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.chat.Inmate
import payments.RequestRefund
import app.refund.RefundStrings
import app.refund.RefundViewState
import app.refund.SelectableInmate
import timber.log.Timber

class RefundViewModel(
    private val dispatcher: Dispatchers,
    private val observeMivatia: ObserveMivatia,
    private val requestRefund: RequestRefund,
    private val resources: RefundStrings
) : BaseViewModel() {

    private val amount: MutableStateFlow<String> = MutableStateFlow("")
    private val account: MutableStateFlow<String> = MutableStateFlow("")
    private val mivatia = MutableStateFlow<List<SelectableInmate>>(emptyList())

    private val messageEvents = Channel<String>()
    /**
     * The channel is created with no capacity, so send suspends until the UI receives it, and each
     * message goes to a single collector.
     */
    val errors = messageEvents.receiveAsFlow()

    private val navigateBackEvents = Channel<Unit>()
    val navigateBack = navigateBackEvents.receiveAsFlow()

    /**
     * The combine only runs while state is collected, so state.value, which the validation reads,
     * reflects input only while the UI observes it.
     */
    val state: StateFlow<RefundViewState> = combine(
        amount, account, mivatia
    ) { amount, account, mivatia ->
        RefundViewState(mivatia, amount, account)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RefundViewState())

    private val exceptionHandler = ExceptionHandler(this)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeAvailableMivatia()
    }

    private fun observeAvailableMivatia() {
        // The handler is attached here so a failed or throwing observe shows an error message
        // instead of crashing the scope.
        viewModelScope.launch(dispatcher.io + exceptionHandler) {
            observeMivatia.observe().collect { currentMivatia ->
                toInmateItem(currentMivatia)
            }
        }
    }

    private fun sendMessage(message: String) {
        viewModelScope.launch {
            messageEvents.send(message)
        }
    }

    private fun sendRefundRequest() {
        viewModelScope.launch(dispatcher.io + exceptionHandler) {
            requestRefund.execute(
                state.value.amount,
                state.value.comment,
                getSelectedInmate()?.id ?: ""
            )
            // These two steps run only if execute returns without throwing; otherwise
            // exceptionHandler reports the failure.
            sendMessage(resources.refundSuccessMessage)
            navigateBack()
        }
    }

    private fun toInmateItem(mivatia: List<Inmate>) {
        // Each emission from the source replaces the whole list.
        this.mivatia.value = mivatia.map {
            SelectableInmate(it)
        }
    }

    private fun getSelectedInmate(): Inmate? {
        return state.value.mivatia.firstOrNull { it.selected }?.value
    }

    private fun parseBalance(inmate: Inmate?): Float {
        // A null or unparsable balance counts as 0, which submitRefund treats as nothing to
        // refund.
        return inmate?.balance?.toFloatOrNull() ?: 0f
    }

    // Shows the exception's own message for API errors, a generic refund error otherwise.
    private class ExceptionHandler(private val viewModel: RefundViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
            // A non-empty ApiException message is shown as is, and anything else gets the generic
            // text.
            if (exception is ApiException && !exception.message.isNullOrEmpty()) {
                viewModel.sendMessage(exception.message ?: "")
            } else {
                viewModel.sendMessage(viewModel.resources.refundErrorMessage)
            }
        }
    }

    fun navigateBack() {
        viewModelScope.launch {
            navigateBackEvents.send(Unit)
        }
    }

    fun setAmount(value: CharSequence) {
        this.amount.value = value.toString()
    }

    fun setAccount(value: CharSequence) {
        this.account.value = value.toString()
    }

    fun selectInmate(selectedInmate: SelectableInmate) {
        // Builds a new item for every entry and marks only the items whose id matches the chosen
        // one, which clears any earlier selection.
        mivatia.value = mivatia.value.map { item ->
            SelectableInmate(item.value).apply {
                selected = item.value.id == selectedInmate.value.id
            }
        }
    }

    fun submitRefund() {
        // For example, with a balance of "10", "12.5" gives the high-amount error, "8" sends the
        // request, and "abc", "0" or "-3" give the incorrect-amount error.
        val amount = state.value.amount.toFloatOrNull()
        when {
            getSelectedInmate() == null -> sendMessage(resources.selectInmateError)
            parseBalance(getSelectedInmate()) <= 0f -> sendMessage(resources.noRefundableAmountError)
            amount != null && !(amount <= 0f) -> {
                if (amount > parseBalance(getSelectedInmate())) {
                    sendMessage(resources.highAmountError)
                } else {
                    sendRefundRequest()
                }
            }
            else -> sendMessage(resources.incorrectAmountError)
        }
    }

    companion object
}
