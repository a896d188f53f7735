package app.chat

import org.threeten.bp.LocalDateTime

class ChatNotification (val message:
                             String):ChatItem {
  override val type: ChatItemType
    get() = ChatItem.ChatItemHelper.typeOf(this)
  /**
   * Calls LocalDateTime.now() on every read; the result is never stored.
   */
  override val timestamp: LocalDateTime
    get() = LocalDateTime.now()
}
