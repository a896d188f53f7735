package app.chat

import org.threeten.bp.LocalDateTime as g_2

class ChatNotification (val message:
                             String):ChatItem {
  override val type: ChatItemType
    get() = ChatItem.ChatItemHelper.typeOf(this)
  /**
   * Calls g_2.now() on every read; the result is never stored.
   */
  override val timestamp: g_2
    get() = g_2.now()
}
