package app.notification.payload

/**
 * The "customData" JSON of an inmate_online push.
 */
data class InmateOnlineData(
    val id: String,
    val message: String,
)
