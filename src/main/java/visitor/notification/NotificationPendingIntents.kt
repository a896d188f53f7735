/*
 * Builds the PendingIntents a notification needs: a one-shot broadcast to the dismiss receiver
 * carrying the notification id, and an activity launch for the navigator's activity.
 */
package visitor.notification

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.tallafen.visitor.notification.domain.receiver.NotificationDismissReceiver
import navigation.Navigator
import kotlin.math.abs

class NotificationPendingIntents(
    private val context: Context,
    private val deeplinkSupport: Navigator
) {
    fun createDismissPendingIntent(notificationId: Int): PendingIntent {
        // Hashing a string that includes the id gives each notification its own request code, so
        // dismiss intents for different ids usually do not replace one another.
        val requestCode = abs("removeNotification:$notificationId".hashCode())
        val intent = Intent().apply {
            component = ComponentName(context, NotificationDismissReceiver::class.java)
            putNotificationId(notificationId)
        }
        // One-shot means it can be sent only once; immutable means the extras cannot be altered.
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun createContentPendingIntent(): PendingIntent {
        val deeplinkIntent = createDeeplinkIntent()
        // A fixed request code with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent
        // and refresh its intent.
        return PendingIntent.getActivity(
            context,
            CONTENT_REQUEST_CODE,
            deeplinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Creates an Intent for the activity provided by [deeplinkSupport].
     */
    fun createDeeplinkIntent(): Intent = Intent(context, deeplinkSupport.activityClass)

    companion object {
        private val CONTENT_REQUEST_CODE = abs(-1263222921)
    }
}
