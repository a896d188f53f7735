package chat

import android.graphics.drawable.Drawable
import image.ImageSource
import app.visitor.model.MediaType

/**
 * Equality and hashing cover every field, including mutable messageContentContainerVisible, so
 * changing it changes equals and hashCode.
 */
data class ChatRvItem(
    val id: String,
    val isSelectable: Boolean = false,
    val selectionKey: String? = null,
    val abbreviation: ImageSource? = null,
    val avatarUrl: String? = "",
    val contentType: MediaType,
    val isInmateOnline: Drawable? = null,
    val isVideoMessage: Boolean? = false,
    val mediaMessageUrl: String = "",
    val mediaPreviewVisible: Boolean = false,
    var messageContentContainerVisible: Boolean = false,
    val pendingInfoVisible: Boolean = false,
    val textMessageContent: String = "",
    val time: String = "",
    val isHighlighted: Boolean = false,
)
