package chat

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable
import app.visitor.model.MediaType

/**
 * Equality and hashing cover every field, including mutable isMessageContentContainerVisible, so
 * changing it changes equals and hashCode.
 */
data class ChatRvItem(
    val id: String,
    val isSelectable: Boolean = false,
    val selectionKey: String? = null,
    val abbreviation: TextDrawable? = null,
    val avatarUrl: String? = "",
    val contentType: MediaType,
    val inmateOnline: Drawable? = null,
    @get:JvmName("getVideoMessage") val isVideoMessage: Boolean? = false,
    val mediaMessageUrl: String = "",
    val isMediaPreviewVisible: Boolean = false,
    var isMessageContentContainerVisible: Boolean = false,
    val isPendingInfoVisible: Boolean = false,
    val textMessageContent: String = "",
    val time: String = "",
    val isHighlighted: Boolean = false,
)
