package app.call

/**
 * The calling protocol of a call, as the backend names it in `protocol_calling`.
 */
enum class CallProtocol(val apiName: String) {
    WebRtc("webrtc"),
    LanvoZo("lanvozo"),
}
