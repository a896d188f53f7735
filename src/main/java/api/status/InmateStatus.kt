package api.status

import com.google.gson.annotations.SerializedName

/**
 * An inmate's availability as the heartbeat reports it; the serialized values are the colour
 * names the backend sends, in the order of app.chat.AvailabilityStatus.
 */
enum class InmateStatus {
    @SerializedName("green") Online,
    @SerializedName("red") Offline,
    @SerializedName("blue") Disapproved,
    @SerializedName("yellow") Suspended,
    @SerializedName("pink") CallsDisabled
}
