/*
 * Fetches a payment script for a ScriptRequest on the IO dispatcher. The cashPayment flag chooses
 * between the plain request and the request with the extra "cash_only" argument. A missing or
 * empty response body becomes an ApiException.
 */
package app.payment2

import app.chat.ScriptRequest
import app.dispatch.Dispatchers
import app.error.ApiException
import app.response.ApiResponse
import kotlinx.coroutines.withContext
import presenter.factory.PaymentApi

class GetPaynearmeScript(private val dispatcher: Dispatchers,
                         private val api: PaymentApi) {

  suspend operator fun invoke(data: ScriptRequest, cashPayment: Boolean = false): String {
    return withContext(dispatcher.io) {
      val resp = if (!cashPayment) requestScript(data) else requestCashScript(data)
      // Null and empty bodies both fail here, so callers only ever get a non-empty script. The
      // exception carries the response cause's message, which may itself be null.
      if (resp.body.isNullOrEmpty()) {
        throw ApiException(resp.cause?.message)
      }
      resp.body
    }
  }

  private suspend fun requestScript(data: ScriptRequest): ApiResponse<String?> {
    return api.fetchScript(data.inmateId, data.amount.toString(), data.occupantId, data.scope)
  }

  private suspend fun requestCashScript(data: ScriptRequest): ApiResponse<String?> {
    return api.fetchScript(
      data.inmateId, data.amount.toString(), data.occupantId, data.scope, "cash_only"
    )
  }
}
