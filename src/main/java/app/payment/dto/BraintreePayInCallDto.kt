/*
 * Request body serialized by Gson under snake_case keys, carrying a call id, an amount, a
 * Braintree payment method nonce and both ids. useSavedCard is true when the caller leaves it out.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class BraintreePayInCallDto(
    @field:SerializedName("call_id")
    val callId: String,
    @field:SerializedName("amount")
    val amount: String,
    @field:SerializedName("scope")
    val scope: String,
    @field:SerializedName("payment_method_nonce")
    val paymentMethodNonce: String,
    @field:SerializedName("gateway")
    val gateway: String,
    @field:SerializedName("inmate_id")
    val inmateId: String,
    @field:SerializedName("occupant_id")
    val occupantId: String,
    @field:SerializedName("use_saved_card")
    val useSavedCard: Boolean = true,
)
