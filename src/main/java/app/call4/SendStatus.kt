/*
 * Outcomes of a send attempt: sent, not sent, or already sent.
 */
package app.call4

enum class SendStatus{
    SENT,
    NOT_SENT,
    ALREADY_SENT
}
