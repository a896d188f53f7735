/*
 * Carries a list of message ids read from "messages" and optional hide details read from
 * "hide_info". Equality compares both; hashCode treats a null hideInfo as 0, while an absent
 * "messages" key leaves messageIds uninitialized.
 */
package app.core

import app.chat.model.HideInfo
import com.google.gson.annotations.SerializedName

class MessagesHidden {
    @SerializedName("messages") lateinit var messageIds: List<String>

    @SerializedName("hide_info") var hideInfo: HideInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagesHidden) return false

        if (messageIds != other.messageIds) return false
        if (hideInfo != other.hideInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageIds.hashCode()
        result = 31 * result + (hideInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessagesHidden(messageIds=$messageIds, hideInfo=$hideInfo)"
    }
}
