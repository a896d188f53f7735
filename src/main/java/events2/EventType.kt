/*
 * Maps each type string used by the API to one enum constant. fromApiName checks the entries in
 * declaration order and returns null for strings that no constant matches, so callers must handle
 * unmatched types.
 */
package events2

import app.api.ApiNameProvider

enum class EventType(override val apiName: String) : ApiNameProvider {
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
    CHANGED_CREDITS("changed_credits");

    /**
     * Every constant returns false here.
     */
    val isUnknown: Boolean
        get() = false

    companion object {
        /** Returns the event type whose API name equals [type], or null if none matches. */
        fun fromApiName(type: String): EventType? {
            // The match is exact and case-sensitive: "new_call" gives NEW_CALL, while "NEW_CALL"
            // gives null.
            return entries.firstOrNull { it.apiName == type }
        }
    }
}
