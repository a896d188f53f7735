package app.payment.dto

import s9.c_2

/**
 * Unlike the Braintree variant, carries stripeParam and idempotencyKey instead of a nonce;
 * useSavedCard defaults to true.
 */
data class StripePayInCallDto(
    @field:c_2("call_id")
    val callId: String,
    @field:c_2("amount")
    val amount: String,
    @field:c_2("scope")
    val scope: String,
    @field:c_2("stripe_param")
    val stripeParam: String,
    @field:c_2("gateway")
    val gateway: String,
    @field:c_2("inmate_id")
    val inmateId: String,
    @field:c_2("occupant_id")
    val occupantId: String,
    @field:c_2("idempotency")
    val idempotencyKey: String,
    @field:c_2("use_saved_card")
    val useSavedCard: Boolean = true,
)
