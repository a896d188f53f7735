package app.payment.dto

import s9.c_2

/**
 * useSavedCard is nullable with no default here, unlike StripePayInCallDto where it defaults to
 * true.
 */
data class StripeProcessDto(
    @field:c_2("scope")
    val scope: String,
    @field:c_2("amount")
    val amount: String,
    @field:c_2("stripe_param")
    val stripeToken: String,
    @field:c_2("inmate_id")
    val inmateId: String,
    @field:c_2("occupant_id")
    val occupantId: String,
    @field:c_2("gateway")
    val gateway: String,
    @field:c_2("idempotency")
    val idempotencyKey: String,
    @field:c_2("use_saved_card")
    val useSavedCard: Boolean?,
    @field:c_2("isEnableCaldaDor")
    val isEnableCaldaDor: Boolean?,
)
