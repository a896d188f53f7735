/*
 * Charges a card through CardApi for inmates whose payment provider is STRIPE. Any other provider
 * gets a synthetic failed response. An ok response carrying a credit then triggers a funds-added
 * notification and passes the amount to paymentGateway.amounts.update.
 */
package app.payment.usecases

import api.CardApi
import app.core.Notification
import app.dto.ApiResponse
import app.dto.ErrorCause
import app.inmate.repo.NotificationCacheWriter
import app.payment.Credit
import app.payment.PaymentProcessedResponse
import app.payment.StripeProcessDto
import app.payment2.PaymentGateway
import payment2.PaymentProvider
import app.signup.Inmate
import app.chat.NotificationContent.FundsAdded
import app.payment2.update
import java.util.UUID

class ProcessPayment(
    private val api: CardApi,
    private val saveNotification: NotificationCacheWriter,
    private val paymentGateway: PaymentGateway,
) {
    data class Params(
        val inmate: Inmate,
        val paymentScope: String,
        val amount: String,
        val cardToken: String,
        val useSavedCard: Boolean? = null,
        val isCaldaDorEnabled: Boolean? = null,
        val fromDeepLink: Boolean = false,
    )

    private fun notifyFundsAdded(inmate: Inmate, credit: Credit) {
        FundsAdded("funds_added", inmate.inmateId, inmate.facilityId, credit.id)
            .let { Notification(credit.id.toInt(), it, credit.created) }
            .apply(saveNotification::saveNotification)
    }

    /**
     * The idempotency key is a new random UUID on each call, so two invocations with identical
     * params send different keys.
     */
    private suspend fun requestPayment(params: Params): ApiResponse<PaymentProcessedResponse> = StripeProcessDto(
        scope = params.paymentScope,
        amount = params.amount,
        stripeToken = params.cardToken,
        inmateId = params.inmate.inmateId,
        occupantId = params.inmate.occupantId,
        gateway = "STRIPE".lowercase(),
        idempotencyKey = UUID.randomUUID().toString(),
        useSavedCard = params.useSavedCard,
        isEnableCaldaDor = params.isCaldaDorEnabled,
    ).let { api.processStripePayment(it) }

    suspend operator fun invoke(params: Params): PaymentProcessedResponse {
        val response = when (params.inmate.paymentProvider) {
            PaymentProvider.STRIPE -> requestPayment(params)
            else -> ApiResponse(
                ok = false,
                errorCause = ErrorCause("Payment method not supported"),
                body = null
            )
        }

        val body = response.body
        // When errorCause is absent the message is empty, and error throws IllegalStateException.
        if (!response.ok || body == null) error(response.errorCause?.message ?: "")

        // A body without a credit throws IllegalStateException here, before any notification is
        // saved or amount updated.
        val credit = checkNotNull(body.credit)

        notifyFundsAdded(params.inmate, credit)
        // toFloat throws NumberFormatException on a non-numeric amount, and by then the
        // notification has already been saved.
        paymentGateway.amounts.update(params.amount.toFloat())

        return body
    }
}
