/*
 * Drives an add-funds screen, starting from the inmate id in the saved state. Each inmate emission
 * leads to a facility lookup, a default scope choice, a handling-fee fetch and, for
 * PaymentProvider.STRIPE, a card download. Each step writes a MutableStateFlow, and these flows
 * are combined through FundsStateMapper into one ChooseFundsState. User actions (typing, presets,
 * scope, card index, pay) update those flows or private fields. onPayClicked then checks the
 * minimum deposit and the scope before a card charge or a token-based navigation chosen by the
 * inmate's payment provider. One-off results reach the UI through a channel-backed event flow, and
 * the credit listener is attached in onStart and detached in onDestroy.
 */
package app.funds

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.FacilityConfig
import app.core.NewInmateBalance
import app.core.PaymentRequestData
import app.credit.InmateCredit
import coroutines.dispatchers.Dispatchers
import app.payment.CardInfo
import app.payment.Handling
import app.payment.usecases.PaymentDependencies
import app.payment.usecases.ProcessPayment
import app.payment2.PaymentGateway
import app.payment2.set
import app.progress2.ProgressState
import app.progress2.reportWorkSingle
import app.repository.InmateListSource
import app.signup.Inmate
import app.ui2.BaseViewModel
import events.SocketEvent
import heartbeat.HeartbeatRepository
import network.purchase.MinimumDepositSource
import payment2.PaymentProvider
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import payment.state.PaymentState
import payment.state.PaymentStateStore
import timber.log.Timber
import java.math.BigDecimal

/**
 * ViewModel responsible for driving the "Add Funds" flow: inmate selection,
 * amount input, saved card selection, handling-fee resolution and payment
 * dispatch (Stripe card or PayNearMe token).
 */
class ChooseFundsViewModel(
    handle: SavedStateHandle,
    private val dispatchers: Dispatchers,
    private val factory: FundsStateMapper,
    private val paymentGateway: PaymentGateway,
    private val paymentState: PaymentStateStore,
    private val resources: StringProvider,
    private val usecases: PaymentDependencies,
    private val pusherHolder: PusherHolder,
    private val mivatia: InmateListSource,
    private val heartbeat: HeartbeatRepository,
    private val purchase: MinimumDepositSource,
) :
    BaseViewModel(),
    DefaultLifecycleObserver {

    /**
     * checkNotNull throws at construction when the saved-state handle lacks either key, so
     * navigation must supply selectedInmateId and fromDeepLink.
     */
    private val selectedInmateId: String = checkNotNull(handle["selectedInmateId"])
    private val fromDeepLink: Boolean = checkNotNull(handle["fromDeepLink"])

    /**
     * Wraps, through reportWorkSingle, the inmate updates, the minimum-deposit lookup, the
     * refresh, the card charge and the pay-button lock; the UI reads it through
     * getPaymentScopeStore.
     */
    private val paymentScopeStore = ProgressState.create()
    private val inmateState = MutableStateFlow(Inmate())
    private val facilityState = MutableStateFlow(FacilityConfig())
    /**
     * An empty string means no scope is chosen yet; the values set elsewhere are "inmate" and
     * "occupant".
     */
    private val paymentScope = MutableStateFlow("")
    private val cards = MutableStateFlow<List<CardInfo>>(emptyList())
    private val handlingFeeState = MutableStateFlow(Handling())
    private val amountInput = MutableStateFlow("")

    /**
     * Every MutableStateFlow already holds a value, so combine maps defaults at once;
     * WhileSubscribed stops collecting the five sources while nobody observes.
     */
    private val state: StateFlow<ChooseFundsState> = combine(
        inmateState,
        cards,
        facilityState,
        paymentScope,
        handlingFeeState,
        ::createState
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ChooseFundsState(),
    )

    /**
     * Handler for launches that use scope: it logs the exception, calls clearBusy and shows the
     * generic payment error rather than the exception text.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
        clearBusy()
        emitError(Throwable(resources.paymentError()))
    }
    /**
     * Launches with this context run on dispatchers.io and report uncaught failures to
     * exceptionHandler.
     */
    private val scope = dispatchers.io + exceptionHandler
    /**
     * Set by selectCard; null sends payWithSelectedCard to the new-card screen.
     */
    private var paymentGatewayCard: CardInfo? = null
    /**
     * Together with previousAmount, this holds the last successful processPayment, read by
     * isSameAsLastPayment; it stays null and 0.0 before the first charge.
     */
    private var previousCard: CardInfo? = null
    private var previousAmount: Double = 0.0
    /**
     * Null until the lookup returns, or after it fails; isAmountAboveMinimum then uses 1 as the
     * minimum.
     */
    private var minimumDeposit: BigDecimal? = null

    /**
     * A default Channel is a rendezvous, so each send suspends until the UI receives;
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<FundsViewEvent>()
    private val events: Flow<FundsViewEvent> = eventChannel.receiveAsFlow()

    private val busListener = object : PusherListener {
        override fun onEvent(event: PusherEvent) {
            if (event.type == SocketEvent.CHANGED_CREDITS) {
                updateInmateBalance(event)
            }
        }
    }

    /**
     * Unlike exceptionHandler, this one does not call clearBusy.
     */
    private val refreshErrorHandler = CoroutineExceptionHandler { _, exception ->
        Timber.tag("ChooseFundsViewModel").e(exception, "Not able to refresh mivatia")
        emitError(Throwable(resources.paymentError()))
    }

    /**
     * Passes the exception itself to emitError instead of the generic message.
     */
    private val payNearMeErrorHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
        emitError(exception)
    }

    /**
     * A failed lookup only logs and resets the minimum, so payments are checked against 1 with no
     * error shown.
     */
    private val minimumDepositErrorHandler = CoroutineExceptionHandler { _, exception ->
        Timber.tag("ChooseFundsViewModel").e(exception, "Unable to check minimum deposit")
        minimumDeposit = null
    }

    init {
        observeInmate()
        checkMinimumDeposit()
    }

    override fun onStart(owner: LifecycleOwner) {
        super<BaseViewModel>.onStart(owner)
        refreshInmate()
        pusherHolder.addListener(busListener)
    }

    /**
     * Pairs with the addListener call in onStart.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<BaseViewModel>.onDestroy(owner)
        pusherHolder.removeListener(busListener)
    }

    private fun checkMinimumDeposit() {
        viewModelScope.launch(minimumDepositErrorHandler) {
            paymentScopeStore.reportWorkSingle {
                minimumDeposit = purchase.getMinimumDeposit()
            }
        }
    }

    /**
     * Every emission stores the inmate, pushes it to the gateway holder, reselects the gateway and
     * relaunches the facility lookup, so facility, scope and fee follow each inmate update.
     */
    private fun observeInmate() {
        viewModelScope.launch(scope) {
            usecases.inmate(selectedInmateId).collect { inmateValue ->
                paymentScopeStore.reportWorkSingle {
                    inmateState.value = inmateValue
                    paymentGateway.inmateHolder().set(inmateValue)
                    updatePaymentGateway()
                    retrieveFacilityDetails()
                }
            }
        }
    }

    private fun refreshInmate() {
        viewModelScope.launch(refreshErrorHandler) {
            paymentScopeStore.reportWorkSingle {
                mivatia.refresh()
            }
        }
    }

    private fun retrieveFacilityDetails() {
        viewModelScope.launch(scope) {
            // facilityId is read from inmateState when the coroutine runs, so the latest stored
            // inmate is used.
            val facility = usecases.facilityDetails.getFacilityDetails(inmateState.value.facilityId)
            facilityState.value = facility
            updateDefaultPaymentScope()
        }
    }

    // Preselects the only scope the facility allows; leaves it empty when both are allowed.
    private fun updateDefaultPaymentScope() {
        val defaultScope = if (facilityState.value.isGeneralFundsDisabled) {
            "inmate"
        } else if (facilityState.value.isTalkToMeFundsDisabled) {
            "occupant"
        } else {
            ""
        }
        // Only an empty scope is filled, so a scope the user picked survives later inmate updates.
        if (paymentScope.value.isEmpty()) {
            updatePaymentScope(defaultScope)
        }
    }

    /**
     * Every scope change, the default included, launches a new fee fetch; when both funds are
     * allowed, the fee is fetched with an empty scope.
     */
    private fun updatePaymentScope(paymentScope: String) {
        this.paymentScope.value = paymentScope
        fetchHandlingFee()
    }

    private fun fetchHandlingFee(): Job {
        return viewModelScope.launch(scope) {
            val fee = usecases.handlingFee(
                inmateState.value.inmateId,
                inmateState.value.lastName,
                paymentScope.value,
            )
            handlingFeeState.value = fee
        }
    }

    private fun createState(
        inmate: Inmate,
        cards: List<CardInfo>,
        facility: FacilityConfig,
        selectedScope: String,
        handlingFee: Handling,
    ): ChooseFundsState {
        return factory.map(
            inmate = inmate,
            selectedPaymentScope = selectedScope,
            facility = facility,
            handlingFee = handlingFee,
            cards = cards,
        )
    }

    /**
     * amount becomes null for unparsable input, facilityId is taken from the inmate's siteId, and
     * showFaqDialog carries fromDeepLink.
     */
    private fun buildPaymentRequest(): PaymentRequestData {
        return PaymentRequestData(
            amount = amountInput.value.toBigDecimalOrNull(),
            inmateId = inmateState.value.inmateId,
            inmateLastName = inmateState.value.lastName,
            selectedPaymentScope = paymentScope.value,
            facilityId = inmateState.value.siteId,
            showFaqDialog = fromDeepLink,
        )
    }

    /**
     * Throws through checkNotNull when no card or token is selected, which exceptionHandler turns
     * into the generic error; the amount is passed as the raw input string.
     */
    fun processPayment(): Job {
        return viewModelScope.launch(scope) {
            paymentScopeStore.reportWorkSingle {
                val amount = amountInput.value
                val card = paymentGatewayCard
                val params = ProcessPayment.Params(
                    inmateState.value,
                    paymentScope.value,
                    amount,
                    checkNotNull(card?.token),
                    true,
                    false,
                    fromDeepLink,
                )
                usecases.processPayment(params)
                previousAmount = amount.toDouble()
                previousCard = card
                send(FundsViewEvent.InformFundsAdded(resources.paymentSuccess()))
                // Reselecting the gateway downloads the STRIPE cards again after a charge.
                updatePaymentGateway()
            }
        }
    }

    /**
     * With a null minimum: "" gives false, "abc" gives false, "0.50" gives false (below 1) and
     * "1.0" gives true, because BigDecimal comparison ignores scale.
     */
    private fun isAmountAboveMinimum(): Boolean {
        return if (amountInput.value.isNotEmpty()) {
            val amount = amountInput.value.toBigDecimalOrNull() ?: return false
            amount >= (minimumDeposit ?: BigDecimal.ONE)
        } else {
            false
        }
    }

    /**
     * Compares parsed doubles, so "20.00" after a successful charge of "20" matches (20.0 == 20.0)
     * when the same card is still selected.
     */
    private fun isSameAsLastPayment() =
        amountInput.value.toDouble() == previousAmount && paymentGatewayCard == previousCard

    /**
     * Runs a 3000 ms delay through reportWorkSingle in its own coroutine, so onPayClicked
     * continues at once without waiting for it.
     */
    private fun lockPayButton() {
        viewModelScope.launch {
            paymentScopeStore.reportWorkSingle {
                delay(3000)
            }
        }
    }

    /**
     * The card-flow token request; the viewer event carries false, while the cash path passes true
     * to both the request and the event.
     */
    private fun navigateToPayNearMe(data: PaymentRequestData): Job {
        return viewModelScope.launch(payNearMeErrorHandler) {
            val url: String = usecases.getPayNearMeToken(data)
            send(FundsViewEvent.NavigateToPayNearMeViewer(url, false))
        }
    }

    /**
     * Non-PAYNEARME providers open the cash view with the request data and make no network call.
     */
    fun navigateToPayNearMeCash() {
        val data = buildPaymentRequest()
        if (inmateState.value.paymentProvider == PaymentProvider.PAYNEARME) {
            viewModelScope.launch(payNearMeErrorHandler) {
                val url: String = usecases.getPayNearMeToken(data, true)
                send(FundsViewEvent.NavigateToPayNearMeViewer(url, true))
            }
        } else {
            send(FundsViewEvent.NavigateToPayWithCashView(data))
        }
    }

    /**
     * A provider of PAYNEARME gets a token; any other value, null included, takes the card path.
     */
    fun startPayment() {
        if (inmateState.value.paymentProvider == PaymentProvider.PAYNEARME) {
            navigateToPayNearMe(buildPaymentRequest())
        } else {
            payWithSelectedCard()
        }
    }

    private fun payWithSelectedCard() {
        if (paymentGatewayCard == null) {
            requestNewCard()
        } else {
            submitCardPayment()
        }
    }

    private fun requestNewCard() {
        send(FundsViewEvent.NavigateToNewCardView(paymentScope.value))
    }

    // Refuses to charge the same card the same amount twice in a row.
    private fun submitCardPayment() {
        if (isSameAsLastPayment()) {
            emitError(Throwable(resources.paymentError()))
        } else {
            // The amount and card are recorded by processPayment only after the charge
            // succeeds.
            processPayment()
        }
    }

    /**
     * Example: input "5" with a minimum of 10 shows the minimum-deposit alert; the "occupant"
     * scope asks for confirmation before payment; any other valid case starts payment directly.
     */
    fun onPayClicked() {
        lockPayButton()
        if (!isAmountAboveMinimum()) {
            send(FundsViewEvent.ShowAlertDialog(resources.minimumDepositError(minimumDeposit)))
        } else if (paymentScope.value == "occupant") {
            send(FundsViewEvent.ShowGeneralFundsConfirmation)
        } else {
            startPayment()
        }
    }

    /**
     * A null provider leaves the gateway unchanged; only STRIPE downloads cards, so other
     * providers keep the current list.
     */
    fun updatePaymentGateway() {
        val provider = inmateState.value.paymentProvider
        if (provider != null) {
            Timber.d("payment gateway $provider")
            paymentGateway.selectGateway(provider)
            if (provider == PaymentProvider.STRIPE) {
                getStripeCards()
            }
        }
    }

    /**
     * Only a NewInmateBalance for the shown inmate is applied, passing the old balance parsed from
     * its string (null if unparsable) with the new balance.
     */
    private fun updateInmateBalance(event: PusherEvent): Job {
        return viewModelScope.launch(scope) {
            val balance = event.data as? NewInmateBalance
            if (balance != null && balance.inmateId == inmateState.value.inmateId) {
                usecases.updateMivatiaCreditBalance.execute(InmateCredit(balance.inmateId, inmateState.value.balance.toBigDecimalOrNull()), balance.balance)
            }
        }
    }

    fun getState(): StateFlow<ChooseFundsState> {
        return state
    }

    /**
     * Delegates to PaymentStateStore; setPaymentState writes through the same store.
     */
    fun getPaymentState(): PaymentState = paymentState.loadState()

    fun setPaymentState(state: PaymentState) {
        paymentState.saveState(state)
    }

    fun getEvents(): Flow<FundsViewEvent> = events

    /**
     * This getter and the other flow getters return the mutable flows, so writes made by callers
     * skip the side effects of the setters here; for example, writing paymentScope directly
     * fetches no fee.
     */
    fun getAmountInput(): MutableStateFlow<String> {
        return amountInput
    }

    fun getInmateState(): MutableStateFlow<Inmate> {
        return inmateState
    }

    fun getFacilityState(): MutableStateFlow<FacilityConfig> {
        return facilityState
    }

    fun getHandlingFeeState(): MutableStateFlow<Handling> {
        return handlingFeeState
    }

    fun getPaymentScopeStore(): ProgressState<String> {
        return paymentScopeStore
    }

    fun getCards(): MutableStateFlow<List<CardInfo>> {
        return cards
    }

    /**
     * Uses the saved-state inmate id, not the id held in inmateState.
     */
    private fun getStripeCards(): Job {
        return viewModelScope.launch(scope) {
            val cardsList = usecases.cards.downloadForInmate(selectedInmateId)
            cards.value = cardsList
        }
    }

    fun getPaymentScopeValue(): MutableStateFlow<String> {
        return paymentScope
    }

    /**
     * amountInput keeps any text; the gateway holder is updated only with a non-empty, parsable
     * value, so "12.5" stores 12.5f and "abc" is only logged.
     */
    fun onAmountChanged(query: CharSequence) {
        amountInput.value = query.toString()
        if (amountInput.value.isNotEmpty()) {
            try {
                paymentGateway.amountHolder().set(amountInput.value.toFloat())
            } catch (e: NumberFormatException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Any negative index gives "0"; 0 to 2 pick 20.0, 15.0 or 10.0; a larger index is outside
     * PRESET_AMOUNTS.
     */
    fun onPresetSelected(indexOf: Int) {
        onAmountChanged(if (indexOf >= 0) PRESET_AMOUNTS[indexOf].toString() else "0")
    }

    /**
     * Each event gets its own launch, so callers never suspend on the rendezvous channel.
     */
    private fun send(event: FundsViewEvent): Job {
        return viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    /**
     * Always reports the event as handled by returning true.
     */
    fun onInsufficientFunds(): Boolean {
        send(FundsViewEvent.NavigateBack)
        return true
    }

    fun onFeeUnavailable() {
        send(FundsViewEvent.ShowFaqDialog(resources.feeUnavailableMessage()))
    }

    fun onInfoClicked() {
        send(FundsViewEvent.ShowFaqDialog(resources.infoMessage()))
    }

    fun onOccupantSelected() {
        updatePaymentScope("occupant")
    }

    fun onInmateSelected() {
        updatePaymentScope("inmate")
    }

    /**
     * Reports a payment finished elsewhere; it does not update previousAmount or previousCard.
     */
    fun onPaymentResult(paymentCompleted: Boolean) {
        if (paymentCompleted) {
            send(FundsViewEvent.InformFundsAdded(resources.paymentSuccess()))
        } else {
            emitError(Throwable(resources.paymentError()))
        }
    }

    fun sendHeartbeat() {
        heartbeat.doHeartbeat()
    }

    fun selectCard(index: Int) {
        // An empty list or an index at or past the size clears the selection; index must be
        // non-negative.
        paymentGatewayCard = if (cards.value.isNotEmpty() && cards.value.size > index) cards.value[index] else null
    }

    companion object {
        /**
         * Order matches the preset index used by onPresetSelected.
         */
        private val PRESET_AMOUNTS = listOf(20.0, 15.0, 10.0)
    }
}
