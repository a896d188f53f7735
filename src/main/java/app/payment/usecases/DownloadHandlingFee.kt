package app.payment.usecases

import app.payment.Handling
import api.CardApi

class DownloadHandlingFee(
    private val api: CardApi
) {

    suspend operator fun invoke(
        inmateId: String?,
        occupantId: String?,
        scope: String?
    ): Handling {
        val response = api.getHandling(
            inmateId = inmateId,
            occupantId = occupantId,
            paymentGateway = scope
        )
        // Both an ok status and a body are required. Otherwise this throws IllegalStateException
        // with the cause message, or an empty one.
        return if (response.isOk && response.getBody() != null) {
            requireNotNull(response.getBody()).toHandling()
        } else {
            error(response.getCause()?.message.orEmpty())
        }
    }
}
