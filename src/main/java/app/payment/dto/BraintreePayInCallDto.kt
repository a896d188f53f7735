package app.payment.dto

import s9.c_2

/**
 * useSavedCard defaults to true, so callers that omit it always send true.
 */
data class BraintreePayInCallDto(
    @field:c_2("call_id")
    val callId: String,
    @field:c_2("amount")
    val amount: String,
    @field:c_2("scope")
    val scope: String,
    @field:c_2("payment_method_nonce")
    val paymentMethodNonce: String,
    @field:c_2("gateway")
    val gateway: String,
    @field:c_2("inmate_id")
    val inmateId: String,
    @field:c_2("occupant_id")
    val occupantId: String,
    @field:c_2("use_saved_card")
    val useSavedCard: Boolean = true,
)
