/*
 * Wraps an Android Context to supply the chat UI with its strings and drawables. These are the
 * hidden and rejected message texts, with or without a reason filled into the format string,
 * initials rendered as a TextDrawable, and the online and offline backgrounds. Each call resolves
 * the resource again.
 */
package chat.item

import air.HomeWAV.R
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.amulyakhare.textdrawable.TextDrawable
import app.ui.util.buildTextDrawable

class ChatResources(private val context: Context) {

    fun getHiddenReasonText(info: String) = context.getString(R.string.hidden_message_reason_description, info)

    fun getHiddenText() = context.getString(R.string.hidden_message_description)

    fun getAbbreviation(initials: String): TextDrawable = context.buildTextDrawable(initials)

    fun getOfflineDrawable(): Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_offline)

    fun getOnlineDrawable(): Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_online)

    fun getRejectedText() = context.getString(R.string.rejected_message_description)

    fun getRejectedReasonText(info: String) = context.getString(R.string.rejected_message_reason_description, info)
}
