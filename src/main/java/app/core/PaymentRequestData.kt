package app.core

import java.io.Serializable
import java.math.BigDecimal

/**
 * What the add-funds screen asks PayNearMe for: the amount for the inmate's account in the chosen
 * scope; a card token and gateway only where a card pays.
 */
data class PaymentRequestData(
    val amount: BigDecimal?,
    val inmateId: String,
    val inmateLastName: String,
    val selectedPaymentScope: String,
    val facilityId: String,
    val showFaqDialog: Boolean,
    val stripeToken: String? = null,
    val gateway: String? = null,
) : Serializable
