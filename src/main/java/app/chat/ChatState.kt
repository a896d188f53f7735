package app.chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so absent keys give empty maps, an empty list and "0" unread.
 */
data class ChatState
(
@c_2("status") val status: Map<String, AvailabilityStatus> = mapOf(),
@c_2("calls") val calls: List<IncomingCall> = listOf(),
@c_2("credit_balances") val balances: Map<String, String> = mapOf(),
@c_2("is_occupant_suspended") val isOccupantSuspended: Map<String, Boolean> = mapOf(),
@c_2("unread_messages_count") val unreadMessages: String = "0"
)
{
  override fun toString(): String {
    return "State(status=$status, calls=$calls, balances=$balances, isOccupantSuspended=$isOccupantSuspended, unreadMessages=$unreadMessages)"
  }
}
