/*
 * Maps the raw event-type strings carried by socket messages to typed constants. A lookup turns an
 * incoming string back into its constant.
 */
package events

enum class SocketEvent(
    val rawType: String,
) {
    SWITCH_BACK_TO_HEARTBEAT("switch_back_to_heartbeat"),
    OCCUPANT_LOGIN("occupant_login"),
    STATUS_CHANGED("status_changed"),
    VISITOR_LOGIN("visitor_login"),
    NEW_CALL("new_call"),
    NEW_MESSAGE("new_message"),
    MESSAGES_HIDDEN("messages_hidden"),
    MESSAGES_UNHIDDEN("messages_unhidden"),
    MESSAGE_STATUS_CHANGED("message_status_changed"),
    CALL_DISCONNECTED("call_disconnected"),
    ADMIN_WARNING("admin_warning"),
    ADMIN_MESSAGE("admin_message"),
    CHAT_WARNING_ON("chat_warning_on"),
    CHAT_WARNING_OFF("chat_warning_off"),
    CHANGED_OCCUPANT_CREDITS("changed_occupant_credits"),
    CHANGED_CREDITS("changed_credits");

    companion object {
        /**
         * Scans all constants in order and compares strings exactly, so matching is
         * case-sensitive. An unknown or empty string yields null, and callers must handle that.
         */
        fun fromRawType(value: String) = values().firstOrNull {
            it.rawType == value
        }
    }
}
