/*
 * Supplies the icon, title, accent colour and caller text for call notifications. The icon and
 * title are fixed at construction, while the colour is resolved on every read.
 */
package app.call6

import android.content.Context
import androidx.core.content.ContextCompat

class CallNotificationResources(
    private val context: Context,
) {
    val iconRes = R.drawable.ic_notification_payload

    val channelName: String = context.getString(R.string.fcm_default_channel_name)

    val accentColor: Int
        get() = ContextCompat.getColor(context, R.color.visitor_badge)

    fun getIncomingCallText(caller: String): String =
        context.getString(R.string.wav_call_app_incoming_call, caller)
}
