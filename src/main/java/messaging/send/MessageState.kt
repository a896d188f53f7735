/*
 * Sealed states of one message send, each shown as a snackbar by MessageEffectHandler.
 */
package messaging.send

sealed class MessageState {
    object Idle : MessageState()
    object Sending : MessageState()
    data class NotSent(val errorMessage: String?) : MessageState()
    object Sent : MessageState()
}
