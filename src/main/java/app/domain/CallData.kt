package app.domain

/**
 * What the media SDK needs to join a call's channel.
 */
data class CallData(
    val lanvozoServerUrl: String,
    val applicationId: String,
    val deviceId: String,
    val userId: String,
    val channelId: String,
    val msgChannelId: String,
    val accessToken: String
)
