/*
 * Low-balance payload naming the inmate and the threshold that was crossed, with the type read
 * from the JSON strings "below_two" or "below_zero".
 */
package app.notification.payload

import com.google.gson.annotations.SerializedName

data class LowBalanceData(
    @SerializedName("type") val type: LowBalanceType,
    @SerializedName("inmateId") val inmateId: String,
    @SerializedName("inmateName") val inmateName: String

) {

    enum class LowBalanceType {
        @SerializedName("below_two")
        BelowTwo,

        @SerializedName("below_zero")
        BelowZero
    }
}
