/*
 * Produces the ongoing incoming-call notification and removes it once the call is handled.
 * buildNotification takes its texts, icon and colour from CallNotificationResources, and its tap,
 * full-screen, Answer and Decline PendingIntents from CallIntentProvider; it posts nothing itself.
 * handleCall cancels by getPriority, so a notification must be shown under the id getPriority
 * returns for the same call.
 */
package app.call6

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import app.call3.CallModel
import app.notification2.NotificationController
import androidx.core.app.NotificationManagerCompat
import app.notification3.NotificationChannelIds
import app.settings.EffectSettings
import call.notification.CallIntentParser
import call.notification.CallNotifier
import callaction.CallAction
import kotlin.math.abs

class CallNotificationBuilder(
    private val context: Context,
    private val channelIds: NotificationChannelIds,
    private val intents: CallIntentProvider,
    private val resources: CallNotificationResources,
    private val notificationManager: NotificationController,
    private val notifications: dagger.Lazy<NotificationManagerCompat>,
    private val notificationSettings: EffectSettings,
) : CallNotifier {

    override val parser: CallIntentParser = intents

    /**
     * The value depends only on the call id, so the same call always maps to the same number. For
     * callId 42 it is the absolute value of the hash of the string "call:42".
     */
    override fun getPriority(call: CallModel): Int = abs("call:${call.callId}".hashCode())

    override fun buildNotification(call: CallModel): Notification {
        val launchIntent = intents.createPendingIntent(call)
        val caller = call.inmateName
        val channelName = resources.channelName
        val contentText = resources.getIncomingCallText(caller)
        val person = Person.Builder()
            .setName(caller)
            .setImportant(true)
            .build()
        // Decline is passed before Answer, matching the argument order of forIncomingCall.
        val callerStyle = NotificationCompat.CallStyle.forIncomingCall(
            person,
            intents.createTypedPendingIntent(CallAction.Decline, call),
            intents.createTypedPendingIntent(CallAction.Answer, call)
        ).setIsVideo(true)
        val iconRes = resources.iconRes
        // Uses the silent channel. Ongoing, no auto-cancel and alert-once keep the notification in
        // place without re-alerting until handleCall cancels it.
        return NotificationCompat.Builder(
            context,
            channelIds.silentChannelId
        ).setStyle(callerStyle)
            .setAutoCancel(false)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentText(contentText)
            .setContentTitle(channelName).setFullScreenIntent(launchIntent, true).setContentIntent(launchIntent).setOngoing(true).setSmallIcon(iconRes).addPerson(person)
            .setOnlyAlertOnce(true).setShowWhen(false)
            .setColor(resources.accentColor).build()
    }

    override suspend fun handleCall(call: CallModel) {
        val priority = getPriority(call)
        notifications.get().cancel(priority)
    }

    companion object
}
