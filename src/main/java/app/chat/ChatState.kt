/*
 * Gson-mapped chat state: per-key availability, incoming calls, credit balances and suspension
 * flags, plus the unread message count.
 */
package app.chat

import com.google.gson.annotations.SerializedName

/**
 * When nothing is passed, the maps and list default to empty and the unread count defaults to the
 * string "0".
 */
data class ChatState
(
@SerializedName("status") val status: Map<String, AvailabilityStatus> = mapOf(),
@SerializedName("calls") val calls: List<IncomingCall> = listOf(),
@SerializedName("credit_balances") val balances: Map<String, String> = mapOf(),
@SerializedName("is_occupant_suspended") val isOccupantSuspended: Map<String, Boolean> = mapOf(),
@SerializedName("unread_messages_count") val unreadMessages: String = "0"
)
{
  override fun toString(): String {
    return "State(status=$status, calls=$calls, balances=$balances, isOccupantSuspended=$isOccupantSuspended, unreadMessages=$unreadMessages)"
  }
}
