/*
 * A screen event that carries message text and a type, which is Default when omitted.
 */
package app.screen.event

data class MessageEvent(
    val info: String,
    val type: MessageType = MessageType.Default
) : ScreenEvent {
    override fun toString(): String {
        return "Message(info=$info, type=$type)"
    }
}
