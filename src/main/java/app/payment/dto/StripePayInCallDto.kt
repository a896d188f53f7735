/*
 * Request body serialized by Gson for a payment tied to a call_id, with a Stripe parameter and an
 * idempotency key. The property idempotencyKey is sent under "idempotency", and useSavedCard is
 * true when the caller leaves it out.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class StripePayInCallDto(
    @field:SerializedName("call_id")
    val callId: String,
    @field:SerializedName("amount")
    val amount: String,
    @field:SerializedName("scope")
    val scope: String,
    @field:SerializedName("stripe_param")
    val stripeParam: String,
    @field:SerializedName("gateway")
    val gateway: String,
    @field:SerializedName("inmate_id")
    val inmateId: String,
    @field:SerializedName("occupant_id")
    val occupantId: String,
    @field:SerializedName("idempotency")
    val idempotencyKey: String,
    @field:SerializedName("use_saved_card")
    val useSavedCard: Boolean = true,
)
