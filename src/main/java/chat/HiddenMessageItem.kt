package chat

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable as ImageSource

/**
 * isInmateOnline holds the status icon drawable, not a flag, and may be null.
 */
data class HiddenMessageItem(
    val abbreviation: ImageSource,
    val avatarUrl: String?,
    val hideMessage: String,
    val isInmateOnline: Drawable?,
    val time: String,
    val isHighlighted: Boolean
)
