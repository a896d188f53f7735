package app.payment3

import app.chat.Card2
import app.payment2.DownloadBraintreeToken
import app.payment2.DownloadCards
import app.response.ApiResponse
import app.util2.toSingle
import bl.a_2
import ck.p_2
import ck.u_2
import model.inmate.Inmate
import presenter.factory.PaymentApi
import ub.BraintreeToken
import ub.SubmitPaymentResult

class PaymentRepository(
    private val paymentApi: PaymentApi,
    private val downloadCards: DownloadCards,
    private val obtainToken: DownloadBraintreeToken
) {

    /**
     * Card operations take their gateway type from this subject, filled by publishGatewayType.
     */
    val gatewayTypeSubject: a_2<PaymentGatewayType> = a_2.V()
    /**
     * Supplies the token that saveCard2 sends with the card.
     */
    val tokenSubject: a_2<String> = a_2.V()
    val cardSubject: a_2<Inmate> = a_2.V()
    val amountSubject: a_2<Float> = a_2.V()

    /**
     * STRIPE goes to the Stripe endpoint; BRAINTREE and PAYNEARME both use the other one.
     */
    fun updateCardStatus2(cardId: String, active: Boolean): u_2<ApiResponse<Map<String, Boolean>>> {
        return gatewayTypeSubject.P(1L).I().n { gatewayType ->
            if (gatewayType == PaymentGatewayType.STRIPE) {
                paymentApi.updateStripeCardStatus(cardId, active).toSingle()
            } else {
                paymentApi.updateCardStatus(cardId, active).toSingle()
            }
        }
    }

    fun deleteCard2(cardId: String): u_2<ApiResponse<Map<String, Boolean>>> {
        return gatewayTypeSubject.P(1L).I().n { gatewayType ->
            if (gatewayType == PaymentGatewayType.STRIPE) {
                paymentApi.deleteStripeCard(cardId)
            } else {
                paymentApi.deleteCard(cardId)
            }
        }
    }

    suspend fun fetchCards(): List<Card2> = downloadCards.invoke()

    suspend fun obtainTokenAsync(): BraintreeToken = obtainToken.invoke4()

    fun submitPayment(
        scope: String,
        amount: String,
        email: String,
        inmateId: String,
        occupantId: String
    ): u_2<ApiResponse<SubmitPaymentResult>> {
        // Payment submission does not read the gateway type.
        return paymentApi.submitPayment(scope, amount, email, inmateId, occupantId).toSingle()
    }

    /**
     * A response with isSuccess false becomes a "Validation failed" error, so success only ever
     * emits true.
     */
    fun saveCard2(cardValid: Boolean): p_2<Boolean> {
        return gatewayTypeSubject.P(1L).I().n { gatewayType ->
            tokenSubject.P(1L).I().n { token ->
                if (gatewayType == PaymentGatewayType.STRIPE) {
                    // Stripe receives the flag as 1 or 0; other gateways get the Boolean.
                    paymentApi.saveStripeCard(token, if (cardValid) 1 else 0).toSingle().n { result ->
                        if (result.isSuccess) u_2.s(result.isSuccess)
                        else u_2.k(Throwable("Validation failed"))
                    }
                } else {
                    paymentApi.saveCard(token, cardValid).toSingle().n { result ->
                        if (result.isSuccess) u_2.s(result.isSuccess)
                        else u_2.k(Throwable("Validation failed"))
                    }
                }
            }
        }.A()
    }

    fun publishGatewayType(paymentGatewayType: PaymentGatewayType) = gatewayTypeSubject.c(paymentGatewayType)
}
