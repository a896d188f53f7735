package chat

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable

/**
 * onlineIcon holds the status icon drawable, not a flag, and may be null.
 */
data class HiddenMessageItem(
    val abbreviation: TextDrawable,
    val avatarUrl: String?,
    val hideMessage: String,
    val onlineIcon: Drawable?,
    val time: String,
    val isHighlighted: Boolean
)
