package app.payment.dto

import s9.c_2

/**
 * Both fields are required strings with no defaults here.
 */
data class GetBrainTreeTokenDto(
    @field:c_2("version")
    val version: String,
    @field:c_2("device_type")
    val deviceType: String,
)
