/*
 * Holds the display data for a hidden-message row: sender badge, avatar, explanation text, status
 * drawable and time.
 */
package chat.item

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable

data class HiddenMessageItem(
    val abbreviation: TextDrawable,
    val avatarUrl: String?,
    val hideMessage: String,
    val isInmateOnline: Drawable?,
    val time: String
)
