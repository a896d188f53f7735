/*
 * Defines the closed set of one-shot events the funds view can emit. Each case is a singleton or
 * carries its own payload, so a `when` over them can be exhaustive.
 */
package app.funds

import app.core.PaymentRequestData

sealed class FundsViewEvent {
    data object NavigateBack : FundsViewEvent()
    data object ShowGeneralFundsConfirmation : FundsViewEvent()
    data class NavigateToNewCardView(val scope: String) : FundsViewEvent()
    data class InformFundsAdded(val message: String) : FundsViewEvent()
    data class NavigateToPayWithCashView(val data: PaymentRequestData) : FundsViewEvent()
    data class ShowAlertDialog(val message: String) : FundsViewEvent()
    /**
     * The URL is passed through unchanged, and `isCashPayment` tells the viewer which payment flow
     * it belongs to.
     */
    data class NavigateToPayNearMeViewer(val url: String, val isCashPayment: Boolean) : FundsViewEvent()
    data class ShowFaqDialog(val message: String) : FundsViewEvent()
}
