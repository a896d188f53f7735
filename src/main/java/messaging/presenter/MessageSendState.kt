/*
 * Send states, each turned into a snackbar by MessageEventHandler.handleSendState.
 */
package messaging.presenter

sealed class MessageSendState {
    object Sent : MessageSendState()
    object Sending : MessageSendState()
    data class NotSent(val errorMessage: String?) : MessageSendState()
    object Idle : MessageSendState()
}
