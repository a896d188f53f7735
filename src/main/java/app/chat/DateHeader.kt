/*
 * A chat item for a date divider, with its timestamp taken from created.
 */
package app.chat

import org.threeten.bp.LocalDateTime

class DateHeader (val created: LocalDateTime):ChatItem {
 override val type: ChatItemType
   get() = ChatItem.ChatItemHelper.typeOf(this)
 override val timestamp: LocalDateTime
   get() = created
}
