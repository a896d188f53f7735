package app.payment3

import app.chat.Inmate
import com.google.gson.annotations.SerializedName

/**
 * Each constant carries its lowercase string in @SerializedName; only STRIPE selects separate endpoints.
 */
enum class PaymentGatewayType {
    @SerializedName("stripe") STRIPE,
    @SerializedName("braintree") BRAINTREE,
    @SerializedName("paynearme") PAYNEARME
}

/** The gateway of the inmate's facility, from the name the backend gives it ("stripe"), or null. */
val Inmate.paymentGatewayType: PaymentGatewayType?
    get() = PaymentGatewayType.values().firstOrNull { it.name.equals(paymentGateway, ignoreCase = true) }
