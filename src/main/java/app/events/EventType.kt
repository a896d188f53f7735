/*
 * Resolves a type string to an EventType by matching each known constant's apiName, with Unknown
 * keeping the raw string when nothing matches; stringType returns that apiName or the raw string.
 */
package app.events

sealed interface EventType {
    val stringType: String

    companion object {

        /**
         * The match is exact and case-sensitive, so "New_Message" returns null.
         */
        fun findByType(type: String): EventType? {
            return KnownEventType.entries.find { it.apiName == type }
        }

        fun findByTypeOrUnknown(type: String): EventType {
            return findByType(type) ?: Unknown(type)
        }
    }

    data class Unknown(val type: String?) : EventType {
        /**
         * A null type yields a fixed placeholder.
         */
        override val stringType: String
            get() = type ?: "-Unknown-"
    }

    enum class KnownEventType(internal val apiName: String) : EventType {
        NewMessage("new_message"),
        MessagesHidden("messages_hidden"),
        MessageStatusChanged("message_status_changed"),

        InmateOnline("inmate_online"),
        LowBalance("low_balance"),
        ScheduleChanged("schedule_changed"),
        RequestFunds("fund_request"),
        InmateApproved("inmate_approved"),
        VoipPush("voip"),
        ;

        override val stringType: String
            get() = apiName
    }
}
