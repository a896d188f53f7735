/*
 * Fetches the handling fee for the given scope, inmate and occupant, mapping the body to a
 * Handling; a failed call or null body throws IllegalStateException.
 */
package app.payment2

import app.payment.model.Handling
import javax.inject.Inject
import presenter.factory.PaymentApi

internal class DownloadHandlingFee @Inject constructor(
    private val api: PaymentApi
) {
    suspend operator fun invoke(
        inmateId: String,
        occupantId: String,
        scope: String
    ): Handling {
        val result = api.fetchHandlingFee(scope, inmateId, occupantId)
        if (result.isOk() && result.body != null) {
            return result.body.toDomain()
        } else {
            throw IllegalStateException(result.cause?.message.orEmpty())
        }
    }

}
