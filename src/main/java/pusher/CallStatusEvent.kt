package pusher

/**
 * A realtime event on the visitor's presence channel, by its type (smallest form that the call
 * screens need; the push part holds the channel).
 */
data class CallStatusEvent(val type: Type) {

    @Suppress("EnumEntryName")
    enum class Type {
        new_message,
        messages_hidden,
        messages_unhidden,
        message_status_changed,
        chat_warning_on,
        chat_warning_off,
        changed_credits,
        admin_message,
        admin_warning,
        call_disconnected,
        visitor_login
    }
}
