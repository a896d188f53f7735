package app.chat

import org.threeten.bp.LocalDateTime as g_2

/**
 * Plain class, so equality is by identity, not by created.
 */
class DateHeader (val created: g_2):ChatItem {
 override val type: ChatItemType
   get() = ChatItem.ChatItemHelper.typeOf(this)
 override val timestamp: g_2
   get() = created
}
