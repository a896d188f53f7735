/*
 * Charges a card through the gateway named on the inmate record, either Braintree or Stripe, each
 * with its own request DTO built from Params. A successful result sends a funds-added notification
 * and then publishes the amount on the repository's amountSubject before it is returned. Any other
 * gateway type, a failed response or a null body ends in an IllegalStateException.
 */
package app.payment2

import app.chat.ErrorCause
import app.chat.Notification
import app.chat.NotificationContent
import app.notification.NotificationSender
import app.payment.dto.BraintreeProcessDto
import app.payment.dto.StripeProcessDto
import app.payment.model.PaymentAuthorization
import app.payment.model.ProcessPaymentResult
import app.payment3.PaymentGatewayType
import app.payment3.PaymentRepository
import app.response.ApiResponse
import model.inmate.Inmate
import presenter.factory.PaymentApi
import java.util.UUID

class ProcessPayment(private val api: PaymentApi,
                     private val saveNotification: NotificationSender,
                     private val paymentGateway: PaymentRepository) {

  suspend operator fun invoke(params: Params): ProcessPaymentResult {
    val res = when (params.inmate.paymentGatewayType) {
      PaymentGatewayType.BRAINTREE -> processBraintree(params)
      PaymentGatewayType.STRIPE -> processStripe(params)
      else -> ApiResponse<ProcessPaymentResult>(false, ErrorCause("Payment method not supported"), null)
    }

    return if (res.isOk && res.body != null) {
      // checkNotNull throws IllegalStateException if a successful body has no authorization, so
      // nothing is published in that case.
      saveFundsNotification(params.inmate, checkNotNull(res.body.authorization))
      // The amount arrives as a string; toFloat throws NumberFormatException on non-numeric text,
      // after the notification has already been sent.
      paymentGateway.amountSubject.onNext(params.amount.toFloat())
      res.body
    } else {
      // Falls back to an empty message when there is no cause or the cause has no message.
      throw IllegalStateException(res.cause?.message ?: "")
    }
  }

  private suspend fun processBraintree(params: Params) = api.processBraintree(
    BraintreeProcessDto(
      scope = params.paymentScope,
      cardAmount = params.amount,
      cardToken = params.cardToken,
      inmateId = params.inmate.inmateId,
      occupantId = params.inmate.occupantId,
      paymentGatewayType = "BRAINTREE".lowercase(),
      caldaDor = params.isCaldaDorEnabled
    )
  )

  private suspend fun processStripe(params: Params) = api.processStripe(
    StripeProcessDto(
      scope = params.paymentScope,
      cardAmount = params.amount,
      stripeTokenId = params.cardToken,
      inmateId = params.inmate.inmateId,
      occupantId = params.inmate.occupantId,
      paymentGatewayType = "STRIPE".lowercase(),
      uuid = UUID.randomUUID().toString(),
      useSavedCard = params.useSavedCard,
      caldaDor = params.isCaldaDorEnabled
    )
  )

  private fun saveFundsNotification(inmate: Inmate, authorization: PaymentAuthorization) {
    val content = NotificationContent.FundsAdded(
      type = "funds_added",
      inmateId = inmate.inmateId,
      facilityId = inmate.facilityId,
      authorizationId = authorization.id.toString()
    )
    // The authorization id serves both as the notification's integer id and, as a string, inside
    // its content.
    val notification = Notification(authorization.id.toInt(), content, authorization.date)
    saveNotification.send(notification)
  }

  data class Params(
    val inmate: Inmate,
    val paymentScope: String,
    val amount: String,
    val cardToken: String,
    val useSavedCard: Boolean? = null,
    val isCaldaDorEnabled: Boolean? = null
  )
}
