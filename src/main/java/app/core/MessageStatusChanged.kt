/*
 * Gson fills the three lateinit fields from the JSON keys id, status_changed_reason and status,
 * and equals, hashCode and toString use all three. If a key is absent, its field stays
 * uninitialized, and reading it throws UninitializedPropertyAccessException, even from inside
 * equals or toString.
 */
package app.core

import app.visitor.model.MessageStatus
import com.google.gson.annotations.SerializedName

/** Event from server when message status changed */
class MessageStatusChanged {
    @SerializedName("id") lateinit var messageId: String

    @SerializedName("status_changed_reason") lateinit var reason: String

    @SerializedName("status") lateinit var status: MessageStatus

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageStatusChanged) return false

        if (messageId != other.messageId) return false
        if (reason != other.reason) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three field hashes with the multiplier 31, in the same order that equals
        // compares them.
        var result = messageId.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageStatusChanged(messageId=$messageId, reason=$reason, status=$status)"
    }
}
