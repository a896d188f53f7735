package app.call

import com.google.gson.annotations.SerializedName

/**
 * The calling protocol of a call, as the backend names it in `protocol_calling`.
 */
enum class CallProtocol(val apiName: String) {
    @SerializedName("webrtc") WebRtc("webrtc"),
    @SerializedName("lanvozo") LanvoZo("lanvozo"),
}
