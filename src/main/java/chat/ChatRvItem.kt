package chat

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable as ImageSource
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
    @get:JvmName("getVideoMessage") val isVideoMessage: Boolean? = false,
    val mediaMessageUrl: String = "",
    @get:JvmName("isMediaPreviewVisible") val mediaPreviewVisible: Boolean = false,
    @get:JvmName("isMessageContentContainerVisible") var messageContentContainerVisible: Boolean = false,
    @get:JvmName("isPendingInfoVisible") val pendingInfoVisible: Boolean = false,
    val textMessageContent: String = "",
    val time: String = "",
    val isHighlighted: Boolean = false,
)
