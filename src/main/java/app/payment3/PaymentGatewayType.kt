package app.payment3

import com.google.gson.annotations.SerializedName

/**
 * Each constant carries its lowercase string in c_2; only STRIPE selects separate endpoints.
 */
enum class PaymentGatewayType {
    @SerializedName("stripe") STRIPE,
    @SerializedName("braintree") BRAINTREE,
    @SerializedName("paynearme") PAYNEARME
}
