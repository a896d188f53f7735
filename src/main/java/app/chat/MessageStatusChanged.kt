/*
 * Gson fills this event with a message id, its new status and the reason for the change. The three
 * fields are lateinit with private setters, so only reflection can set them. If a payload lacks
 * one of them, the field stays unset. Reading it then throws UninitializedPropertyAccessException,
 * and equals, hashCode and toString read all three.
 */
package app.chat

import com.google.gson.annotations.SerializedName

class MessageStatusChanged {
    @SerializedName("id")
    lateinit var messageId: String
        private set;
    @SerializedName("status_changed_reason")
    lateinit var statusChangedReason: String
        private set;
    @SerializedName("status")
    lateinit var status: MessageStatus
        private set;


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MessageStatusChanged) return false
        if (messageId != other.messageId) return false
        if (statusChangedReason != other.statusChangedReason) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + statusChangedReason.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String =
        "MessageStatusChanged(messageId=$messageId, reason=$statusChangedReason, status=$status)"


}
