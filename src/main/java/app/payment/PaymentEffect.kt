/*
 * Lists the side effects a payment screen can be told to perform as a sealed hierarchy, so an
 * exhaustive when must handle each one; the data classes carry the value each effect needs.
 */
package app.payment

import app.chat.ScriptRequest

sealed class PaymentEffect {

    object NoAction : PaymentEffect()

    object Idle : PaymentEffect()

    data class InitializeBraintree(val token: String) : PaymentEffect()

    data class InformFundsAdded(val message: String) : PaymentEffect()

    data class NavigateToPayWithCashView(val data: ScriptRequest) : PaymentEffect()

    data class NavigateToToPayNearMeViewer(
        val url: String,
        val isCashPayment: Boolean
    ) : PaymentEffect()

    data class NavigateToNewCardView(val scope: String) : PaymentEffect()

    data class ShowFaqDialog(val message: String) : PaymentEffect()
}
