/*
 * Holds everything one chat list row needs, as built by ChatItemMapper.toChatItem. Every field is
 * read-only except messageContentContainerVisible. That one is a var, so the mapper can derive it
 * from pendingInfoVisible after the item is constructed.
 */
package chat.item

import android.graphics.drawable.Drawable
import app.chat.MessageType
import com.amulyakhare.textdrawable.TextDrawable

data class ChatRvItem(
    val id: String,
    val isSelectable: Boolean = false,
    val selectionKey: String? = null,
    val abbreviation: TextDrawable? = null,
    val avatarUrl: String? = "",
    val contentType: MessageType,
    val isInmateOnline: Drawable? = null,
    val isVideoMessage: Boolean? = false,
    val mediaMessageUrl: String = "",
    val mediaPreviewVisible: Boolean = false,
    var messageContentContainerVisible: Boolean = false,
    val pendingInfoVisible: Boolean = false,
    val textMessageContent: String = "",
    val time: String = ""
)
