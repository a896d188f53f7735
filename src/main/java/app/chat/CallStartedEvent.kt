/*
 * A chat item for a started call; its timestamp reads call.started and throws NullPointerException
 * when that is null.
 */
package app.chat

import org.threeten.bp.LocalDateTime

data class CallStartedEvent (
 val call: Call
) : ChatItem {
  override val type: ChatItemType get()= ChatItem.ChatItemHelper.typeOf(this)
  override val timestamp: LocalDateTime get() = call.started!!
  override fun toString(): String = "CallStartedEvent(call=$call)"
}
