package app.payment.dto

import s9.c_2

/**
 * The property nonce is annotated payment_method_nonce; isEnableCaldaDor may be null.
 */
data class BraintreeProcessDto(
    @field:c_2("scope")
    val scope: String,
    @field:c_2("amount")
    val amount: String,
    @field:c_2("payment_method_nonce")
    val nonce: String,
    @field:c_2("inmate_id")
    val inmateId: String,
    @field:c_2("occupant_id")
    val occupantId: String,
    @field:c_2("gateway")
    val gateway: String,
    @field:c_2("isEnableCaldaDor")
    val isEnableCaldaDor: Boolean?,
)
