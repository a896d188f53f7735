/*
 * Copies a PaymentState out of and into the PaymentGateway's value streams.
 */
package payment.state

import app.payment2.PaymentGateway

class PaymentStateStore(private val paymentGateway: PaymentGateway) {
    /**
     * Each field takes the stream's current value, which may be null.
     */
    fun loadState() = PaymentState(
        paymentGateway.gatewayTypes.value,
        paymentGateway.tokens.value,
        paymentGateway.cards.value,
        paymentGateway.amounts.value
    )

    /**
     * Null fields are skipped, so saving never clears a stream's current value.
     */
    fun saveState(paymentState: PaymentState) {
        with(paymentState) {
            gatewayType?.let { paymentGateway.gatewayTypes.onNext(it) }
            token?.let { paymentGateway.tokens.onNext(it) }
            if (selectedConnection != null) paymentGateway.cards.onNext(selectedConnection)
            if (paymentAmount != null) paymentGateway.amounts.onNext(paymentAmount)
        }
    }
}
