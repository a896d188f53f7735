/*
 * Runs a manual account recharge screen. On first attach it shows the balance, the funds title, a
 * default preset amount and the server time, then loads inmate info. That info starts the
 * handling-fee lookup and a gateway-specific default payment method lookup. setPayload must run
 * with a non-null payload before the view attaches. Rx work is added to disposables, and coroutine
 * work runs in a scope cancelled in onDestroy. Adding funds or pressing continue posts a result to
 * the router.
 */
package com.tallafen.visitor.presentation.presenter.payment

import air.HomeWAV.R
import com.braintreepayments.api.models.PaymentMethodNonce
import com.tallafen.visitor.presentation.BasePresenter
import app.dispatch.Dispatchers
import app.payment3.PaymentGatewayType
import app.payment3.paymentGatewayType
import payment.interactor.ManualRechargeInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.chat.Inmate
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.payment.PaymentMethodItem
import app.payment.PresetAmount
import io.reactivex.rxkotlin.plusAssign
import app.recharge.ManualRechargePayload
import app.recharge.RechargeResult
import text.DurationFormatter
import app.content.BindingInclude
import timber.log.Timber
import app.chat.view.ChatView

@InjectViewState
class ManualRechargePresenter(
    private val dispatcher: Dispatchers,
    private val interactor: ManualRechargeInteractor,
    private val router: AppNavigator
) : BasePresenter<ChatView>() {

    /**
     * Set only by setPayload; reading it before a non-null payload arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payload: ManualRechargePayload
    /**
     * Filled by the Braintree default nonce or the Stripe default card; while null,
     * onAddFundsClicked does nothing.
     */
    private var selectedPaymentMethod: PaymentMethodItem? = null
    /**
     * Set when getInmateInfo succeeds; until then onAddFundsClicked returns early.
     */
    private var inmate: Inmate? = null
    private var selectedAmount: PresetAmount = PresetAmount.TWENTY

    /**
     * SupervisorJob keeps one failed fee or card request from cancelling the other; the scope is
     * cancelled in onDestroy. The requests suspend off the main thread; their results reach the view
     * on it.
     */
    private val scope = CoroutineScope(dispatcher.ui + SupervisorJob())

    /**
     * Every step here except applyAmount and loadCallTime reads payload, so the payload must
     * already be set.
     */
    override fun onFirstViewAttach() {
        viewState.showTitle(payload.balance)
        showFundsTitle()
        applyAmount(PresetAmount.TWENTY)
        loadCallTime()
        loadScreenData()
    }

    fun setPayload(payload: ManualRechargePayload?) {
        if (payload != null) {
            this.payload = payload
        }
    }

    fun onContinueClicked() {
        navigateToResult()
    }

    /**
     * Only the first nonce flagged as default is used. If none is flagged, an error message is
     * shown and the current selection stays unchanged.
     */
    fun onPaymentMethodsLoaded(paymentMethodNonces: List<PaymentMethodNonce>) {
        val default = paymentMethodNonces.firstOrNull { it.isDefault }
        if (default != null) {
            val item = PaymentMethodItem.fromBraintreeCard(default)
            selectedPaymentMethod = item
            viewState.showAttachment(item)
        } else {
            viewState.showMessageRes(R.string.manual_recharge_payment_method_error)
        }
    }

    fun onAmountSelected(amount: PresetAmount) {
        applyAmount(amount)
    }

    fun onAddFundsClicked(customAmount: String) {
        val inmate = inmate ?: return
        val method = selectedPaymentMethod ?: return
        // A preset with an amount takes priority over the typed text, which is parsed only when
        // the preset's amount is null. Unparsable text such as "abc" yields null and leads to the
        // error branch.
        val amount = selectedAmount.amount ?: parseCustomAmount(customAmount)
        if (amount != null) {
            val amountStr = formatAmount(amount)
            // The typing indicator is shown while the payment is pending and hidden on success,
            // error or disposal.
            disposables += interactor.payInCall(
                prisonPaymentGateway = inmate.paymentGatewayType,
                callId = payload.callId,
                amount = amountStr,
                scope = payload.paymentScope,
                paymentMethodNonce = method.token,
                inmateId = inmate.id,
                occupantId = inmate.facilityId.orEmpty()
            )
                .doOnSubscribe { viewState.showTypingIndicator(true) }
                .doFinally { viewState.showTypingIndicator(false) }
                .subscribe({ result ->
                    showFundsResult(result.isSuccess)
                    // A result message is shown for both outcomes, but navigation happens only on
                    // success.
                    if (result.isSuccess) {
                        navigateToResult(result)
                    }
                }, { e ->
                    Timber.e(e)
                    showFundsResult(false)
                })
        } else {
            viewState.showMessageRes(R.string.custom_amount_error)
        }
    }

    /**
     * A comma decimal such as "12,5" throws NumberFormatException and becomes null.
     */
    private fun parseCustomAmount(text: String): Float? {
        return try { text.toFloat() } catch (_: NumberFormatException) { null }
    }

    /**
     * String.format uses the default locale, so 12.5 may become "12,50"; replacing the comma
     * yields "12.50".
     */
    private fun formatAmount(amount: Float): String {
        // Always use a dot as the decimal separator
        return "%.2f".format(amount).replace(",", ".")
    }

    private fun applyAmount(amount: PresetAmount) {
        selectedAmount = amount
        viewState.showChatInfo(amount)
    }

    private fun showFundsTitle() {
        // Only the exact string "occupant" selects the inmate funds title.
        val titleRes = if (payload.paymentScope == "occupant") {
            R.string.inmate_general_funds
        } else {
            R.string.talk_to_me_funds
        }
        viewState.showMessages(BindingInclude.Resource(titleRes))
    }

    /**
     * The returned time is formatted by DurationFormatter into the title string.
     */
    private fun loadCallTime() {
        disposables += interactor.getServerTime()
            .subscribe({ time ->
                viewState.showChatItems(
                    BindingInclude.Resource(R.string.manual_recharge_title, DurationFormatter.format(time))
                )
            }, { Timber.e(it) })
    }

    /**
     * The fee and payment-method lookups need the inmate's id, facility and gateway, so they start
     * only after this succeeds.
     */
    private fun loadScreenData() {
        disposables += interactor.getInmateInfo(payload.inmateId)
            .subscribe({ inmate ->
                this.inmate = inmate
                showInmateName(inmate)
                fetchHandlingFee(inmate)
                dispatchPaymentMethods(inmate)
            }, { Timber.e(it) })
    }

    /**
     * A null name shows as an empty string.
     */
    private fun showInmateName(inmate: Inmate) {
        val name = inmate.name.orEmpty()
        viewState.showNotification(name)
    }

    private fun fetchHandlingFee(inmate: Inmate) {
        // Failures are only logged, and no fee text is shown.
        scope.launch {
            runCatching {
                interactor.getHandlingFee(payload.paymentScope, inmate.id, inmate.facilityId)
            }
                .onSuccess { viewState.showConversation(BindingInclude.Resource(R.string.text_handling_fee, it.handlingFee)) }
                .onFailure { Timber.e(it) }
        }
    }

    private fun dispatchPaymentMethods(inmate: Inmate) {
        // Other gateway types load no payment method, so onAddFundsClicked keeps returning early.
        when (inmate.paymentGatewayType) {
            PaymentGatewayType.STRIPE -> fetchStripeCard()
            PaymentGatewayType.BRAINTREE -> fetchBraintreeToken()
            else -> Unit
        }
    }

    private fun fetchStripeCard() {
        scope.launch {
            runCatching { interactor.getStripeDefaultCard() }
                .onSuccess { card ->
                    if (card != null) {
                        val item = PaymentMethodItem.fromStoredCard(card)
                        selectedPaymentMethod = item
                        viewState.showAttachment(item)
                    }
                }
                .onFailure { Timber.e(it) }
        }
    }

    /**
     * This only hands the token to the view. A Braintree selection arrives later through
     * onPaymentMethodsLoaded.
     */
    private fun fetchBraintreeToken() {
        disposables += interactor.getBraintreeToken()
            .subscribe({ viewState.showToast(it.token) }, { Timber.e(it) })
    }

    private fun showFundsResult(success: Boolean) {
        viewState.showMessageRes(if (success) R.string.funds_added else R.string.funds_not_added)
    }

    /**
     * Continue passes no result (null). A successful payment passes its RechargeResult with the
     * same code 9.
     */
    private fun navigateToResult(result: RechargeResult? = null) {
        router.postResult(9, result)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending fee and Stripe card coroutines so they no longer update the view after
        // destruction.
        scope.cancel()
    }
}
