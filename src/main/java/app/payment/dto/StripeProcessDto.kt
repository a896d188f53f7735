/*
 * Request body serialized by Gson carrying no call_id. stripeToken is sent under "stripe_param"
 * and idempotencyKey under "idempotency". Unlike the call variant, useSavedCard has no default and
 * may be null, as may isEnableCaldaDor.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class StripeProcessDto(
    @field:SerializedName("scope")
    val scope: String,
    @field:SerializedName("amount")
    val amount: String,
    @field:SerializedName("stripe_param")
    val stripeToken: String,
    @field:SerializedName("inmate_id")
    val inmateId: String,
    @field:SerializedName("occupant_id")
    val occupantId: String,
    @field:SerializedName("gateway")
    val gateway: String,
    @field:SerializedName("idempotency")
    val idempotencyKey: String,
    @field:SerializedName("use_saved_card")
    val useSavedCard: Boolean?,
    @field:SerializedName("isEnableCaldaDor")
    val isEnableCaldaDor: Boolean?,
)
