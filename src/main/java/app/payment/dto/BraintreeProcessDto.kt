package app.payment.dto

import com.google.gson.annotations.SerializedName

/**
 * The property nonce is annotated payment_method_nonce; isEnableCaldaDor may be null.
 */
data class BraintreeProcessDto(
    @field:SerializedName("scope")
    val scope: String,
    @field:SerializedName("amount")
    val amount: String,
    @field:SerializedName("payment_method_nonce")
    val nonce: String,
    @field:SerializedName("inmate_id")
    val inmateId: String,
    @field:SerializedName("occupant_id")
    val occupantId: String,
    @field:SerializedName("gateway")
    val gateway: String,
    @field:SerializedName("isEnableCaldaDor")
    val isEnableCaldaDor: Boolean?,
)
