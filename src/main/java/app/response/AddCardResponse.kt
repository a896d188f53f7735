package app.response

import com.tallafen.visitor.model.server.response.Body
import com.google.gson.annotations.SerializedName

/**
 * Counts as not added when body is null or the result is another type.
 */
data class AddCardResponse<T>(
  @field:SerializedName("ok") var ok: Boolean,
  @field:SerializedName("body") var body: Body<T>?
) {
  // The result is either a plain flag or a Braintree result.
  val isCardAdded: Boolean
    get() = when (val result = body?.addCardResult) {
      is Boolean -> result
      is BraintreeResult -> result.success
      else -> false
    }
}
