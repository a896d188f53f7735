/*
 * Models each kind of notification as its own subclass, all carrying a raw type string. Marker
 * interfaces group the kinds: ConversationNotification for single new messages, ScheduleContent
 * for visit changes, InfoContent for balance and general news, and InmateContent for anything tied
 * to one inmate. A class can sit in several groups at once, so a check against one interface does
 * not exclude the others. Code that sorts notifications should match on these interfaces rather
 * than on the type string.
 */
package app.chat

/**
 * What a notification says, by kind ("message_text", "visit_cancel", ...). NotificationBody's
 * mapper builds it from a push; the notification settings mute it by category: inmate online,
 * conversation, schedule and info.
 */
sealed class NotificationContent {
    /**
     * Each subclass takes type as a constructor argument, so the string is whatever its builder
     * passes; the class alone does not fix it.
     */
    abstract val type: String

    /** Content about one inmate. */
    interface InmateContent {
        /**
         * FundsAdded has its own inmateId but does not implement this interface, so a match on
         * InmateContent skips it.
         */
        val inmateId: String
        val inmateName: String
    }

    /** A new message of a conversation; opens that conversation. */
    interface ConversationNotification : InmateContent {
        /**
         * Points at one message; HiddenMessageContent and ActionContent carry lists instead and
         * are not conversation notifications.
         */
        val messageId: String
    }

    /** A change of a visit's schedule. */
    interface ScheduleContent : InmateContent {
        /**
         * Held as plain text; nothing here parses or checks its format.
         */
        val timeSlot: String
    }

    /** Balance, funds and other news. */
    interface InfoContent

    /**
     * The message's text travels in the notification itself and is non-null.
     */
    data class TextMessageContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val messageId: String,
        val text: String
    ) : NotificationContent(), ConversationNotification

    /**
     * previewUrl may be null, so a preview must be optional wherever this is shown.
     */
    data class ImageContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val messageId: String,
        val previewUrl: String?
    ) : NotificationContent(), ConversationNotification

    /**
     * Same fields as S3VideoContent; only the class tells the two apart.
     */
    data class VideoContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val messageId: String
    ) : NotificationContent(), ConversationNotification

    /**
     * Identical in shape to VideoContent; code that handles one video kind must handle both.
     */
    data class S3VideoContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val messageId: String
    ) : NotificationContent(), ConversationNotification

    /**
     * Carries only ids; the voice message itself is not included.
     */
    data class VoiceContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val messageId: String
    ) : NotificationContent(), ConversationNotification

    /**
     * Like VoiceContent, only ids; the gif must be fetched by messageId.
     */
    data class GifContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val messageId: String
    ) : NotificationContent(), ConversationNotification

    /** Messages that were hidden; their notifications are removed. */
    data class HiddenMessageContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        val messageIds: List<String>,
        val message: String
    ) : NotificationContent(), InmateContent

    /** Messages whose status changed. */
    data class ActionContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        val messageIds: List<String>,
        val message: String
    ) : NotificationContent(), InmateContent

    /**
     * Implements only InmateContent, so it falls in none of the conversation, schedule or info
     * groups.
     */
    data class InmateOnlineContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String
    ) : NotificationContent(), InmateContent

    /**
     * Same shape as VisitCancelContent; the class tells confirmation from cancellation.
     */
    data class VisitConfirmContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val timeSlot: String
    ) : NotificationContent(), ScheduleContent

    /**
     * Shares ScheduleContent with VisitConfirmContent, so schedule handling reaches both.
     */
    data class VisitCancelContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        override val timeSlot: String
    ) : NotificationContent(), ScheduleContent

    /**
     * Belongs to both InmateContent and InfoContent, so it matches either check.
     */
    data class BalanceBelowTwoContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String
    ) : NotificationContent(), InmateContent, InfoContent

    /**
     * Same two groups as BalanceBelowTwoContent and the same fields.
     */
    data class BalanceBelowZeroContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String
    ) : NotificationContent(), InmateContent, InfoContent

    /**
     * The requested value stays a String; turning it into a number falls to the caller.
     */
    data class RequestFundsContent(
        override val type: String,
        override val inmateId: String,
        override val inmateName: String,
        val value: String
    ) : NotificationContent(), InmateContent, InfoContent

    /** Funds added to an inmate's account by a payment. */
    data class FundsAdded(
        override val type: String,
        val inmateId: String,
        val facilityId: String?,
        val authorizationId: String
    ) : NotificationContent(), InfoContent

    /**
     * Carries no inmate fields, only its type.
     */
    data class InmateApprovedContent(override val type: String) : NotificationContent(), InfoContent

    /** A plain text, such as an announcement. */
    data class TextContent(override val type: String, val text: String) : NotificationContent(), InfoContent
}
