/*
 * Five availability states that Gson maps from colour names, for example "green" for ONLINE.
 */
package app.chat

import com.google.gson.annotations.SerializedName

enum class AvailabilityStatus {
    @SerializedName("green") ONLINE,
    @SerializedName("red") OFFLINE,
    @SerializedName("blue") DISAPPROVED,
    @SerializedName("yellow") SUSPENDED,
    @SerializedName("pink") CALLS_DISABLED
}
