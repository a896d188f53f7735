package app.domain

/**
 * What became of a problem report sent to the backend.
 */
enum class SendResult {
    SENT,
    ALREADY_SENT,
    NOT_SENT
}
