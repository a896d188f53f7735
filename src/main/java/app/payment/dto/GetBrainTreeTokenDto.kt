/*
 * Body serialized by Gson carrying a version string and a device_type string.
 */
package app.payment.dto

import com.google.gson.annotations.SerializedName

data class GetBrainTreeTokenDto(
    @field:SerializedName("version")
    val version: String,
    @field:SerializedName("device_type")
    val deviceType: String,
)
