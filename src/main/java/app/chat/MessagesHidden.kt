/*
 * Gson fills this record with the ids of hidden messages and an optional HideInfo. messageIds is
 * lateinit, so equals, hashCode or toString throws if the "messages" key is missing. hideInfo may
 * stay null and then hashes as 0.
 */
package app.chat

import com.google.gson.annotations.SerializedName

class MessagesHidden {
    @SerializedName("messages")
    lateinit var messageIds: List<String>
        private set

    @SerializedName("hide_info")
    var hideInfo: HideInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MessagesHidden) return false
        if (messageIds != other.messageIds) return false
        if (hideInfo != other.hideInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = messageIds.hashCode()
        result = 31 * result + (hideInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MessagesHidden(messageIds=$messageIds, hideInfo=$hideInfo)"


}
