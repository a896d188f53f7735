/*
 * Fetches a Braintree token on the IO dispatcher, sending the app version and device type as JSON,
 * and returns the response body or throws when the call fails.
 */
package app.payment2

import app.di.AppInfo
import app.dispatch.Dispatchers
import app.payment.model.BraintreeToken
import com.google.gson.JsonObject
import kotlinx.coroutines.withContext
import presenter.factory.PaymentApi

class DownloadBraintreeToken @javax.inject.Inject constructor(
    private val api: PaymentApi,
    private val appInfo: AppInfo,
    private val dispatcher: Dispatchers
) {
    suspend operator fun invoke(): BraintreeToken = withContext(dispatcher.io) {

        val params = JsonObject().apply {
            addProperty("version", appInfo.versionName)
            addProperty("device_type", appInfo.deviceType)
        }

        val result = api.fetchBraintreeToken(params)
        if (result.isOk() && result.body != null) {
            result.body
        } else {
            // A failed call with no cause, or an ok response with a null body, throws with an
            // empty message.
            throw IllegalStateException(result.cause?.message.orEmpty())
        }
    }

    private companion object
}
