package app.payment.model

import com.google.gson.annotations.SerializedName

/**
 * The client token that the backend issues for a Braintree card form.
 */
data class BraintreeToken(
    @SerializedName("token") val token: String
)
