/*
 * Wraps an Android Context so the mappers get localized strings and drawables without holding the
 * Context themselves. The string getters fill resource templates with the given info. The icon
 * getters return ContextCompat drawables, which may be null.
 */
package chat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.ui.ext.buildRoundMessage
import com.tallafen.visitor.R

class ResourceProvider(private val context: Context) {

    fun getNoTextLabel(): String =
        context.getString(R.string.no_message_text)

    fun getFormattedText(info: String): String =
        context.getString(R.string.conversation_receiver_title, info)

    /**
     * Delegates to the buildRoundMessage extension on Context; the mappers store its result as the
     * initials avatar.
     */
    fun createInitialsAvatar(initials: String) =
        context.buildRoundMessage(initials)

    fun getOfflineIcon(): Drawable? =
        ContextCompat.getDrawable(
            context,
            R.drawable.shape_circle_offline_status
        )

    fun getOnlineIcon(): Drawable? =
        ContextCompat.getDrawable(
            context,
            R.drawable.shape_circle_online_status
        )

    fun getRejectedLabel(): String =
        context.getString(R.string.hidden_rejected_label)

    fun getRejectedWithInfo(info: String): String =
        context.getString(R.string.hidden_rejected_value, info)
}
