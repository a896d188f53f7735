/*
 * Collects an e-mail address and starts a payment through PaymentGateway for the request data
 * handed in earlier. setPaymentRequestData must supply non-null data before processPayment runs.
 * While the request runs, the view shows loading. Afterwards the view either shows an error, or
 * the screen is replaced by PayNearMeOrderScreen with the decoded URL from the response. Back
 * always returns to the root screen.
 */
package com.tallafen.visitor.presentation.presenter.payment

import com.tallafen.visitor.network.response.payment.PaynearmeResponse
import com.tallafen.visitor.presentation.BasePresenter
import app.rx.plusAssign
import auth.AuthHolder
import app.payment2.PaymentGateway
import java.net.URLDecoder
import moxy.InjectViewState
import app.nav.screen.PayNearMeOrderScreen
import app.nav.screen.ScreenNavigator
import app.core.PaymentRequestData
import app.view2.EmailView
import app.ext.applySingleSchedulers

@InjectViewState
class PayNearMePresenter(
        private var router: ScreenNavigator,
        private val paymentGateway: PaymentGateway,
        private val authHolder: AuthHolder
)
    : BasePresenter<EmailView>() {

    /**
     * Set only through setPaymentRequestData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentRequestData: PaymentRequestData

    fun setPaymentRequestData(data: PaymentRequestData?) {
        // A null argument is ignored and keeps any earlier value.
        data?.run { paymentRequestData = this }
    }

    override fun onFirstViewAttach() {
        // The signed-in visitor's e-mail is offered; the visitor may give another.
        authHolder.user?.email?.let(viewState::showEmail)
    }

    fun processPayment(email: String) {
        val data = paymentRequestData
        // The amount goes out as text with two decimals and a dot, so 12.5 becomes "12.50". If the
        // holder's inmate differs from the request's inmate or is null, inmateId is also sent as
        // the occupant id.
        disposables += paymentGateway.startPayment(data.selectedPaymentScope,
                // the default locale may use a comma as decimal separator
                String.format("%.2f", data.amount).replace(",", "."),
                email,
                data.inmateId,
                // the occupant of the inmate chosen on the add-funds screen
                paymentGateway.inmateHolder().value?.takeIf { it.inmateId == data.inmateId }?.occupantId ?: data.inmateId)
                .applySingleSchedulers()
                .doOnSubscribe { viewState.setLoading(true) }
                .subscribe({ response ->
                    viewState.setLoading(false)
                    if (response.ok) {
                        routeToResult(response.body!!)
                    } else {
                        // Both errorCause and its message may be null, so showError can receive
                        // null.
                        viewState.showError(response.errorCause?.message)
                    }
                }, { error ->
                    viewState.setLoading(false)
                    viewState.showError(error.message)
                })
    }


    private fun routeToResult(response: PaynearmeResponse) {
        // Decodes the response URL as UTF-8 before it reaches the order screen, so "%3A" becomes
        // ":".
        val trackingUrl = URLDecoder.decode(response.url, "UTF-8")
        router.replace(PayNearMeOrderScreen(trackingUrl, true))
    }

    /**
     * Returns true, telling the caller the back press is handled after going to the root.
     */
    fun onBackPressed(): Boolean {
        router.backToRoot()
        return true
    }
}
