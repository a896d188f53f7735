package app.chat

import org.threeten.bp.LocalDateTime as g_2

data class CallStartedEvent (
 val call: Call
) : ChatItem {
  override val type: ChatItemType get()= ChatItem.ChatItemHelper.typeOf(this)
  /**
   * Throws if call.started is null, so build only for started calls.
   */
  override val timestamp: g_2 get() = call.started!!
  override fun toString(): String = "CallStartedEvent(call=$call)"
}
