/*
 * Holds the success flag of a Braintree result parsed from JSON.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class BraintreeResult(
  @field:SerializedName("success") var success: Boolean
)
