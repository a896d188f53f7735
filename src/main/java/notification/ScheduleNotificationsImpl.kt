/*
 * Records and posts a notification when a visit schedule changes for an inmate. showScheduleUpdate
 * derives a stable id from the inmate id and stores a confirm or cancel content entry under that
 * id in the legacy action store. Only after that does it check the settings gate, then build and
 * post the notification. buildNotification takes the icon and color from NotificationResources and
 * the tap and dismiss intents from NotificationPendingIntents, so the dismiss intent carries the
 * same id that is posted.
 */
package notification

import android.app.Notification
import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import app.notification.payload.ScheduleChangedData.ScheduleChangeType
import app.notification2.NotificationController
import app.notification3.NotificationChannelIds
import app.settings.EffectSettings
import app.chat.NotificationContent
import inmate.DraraLixSender
import timber.log.Timber
import visitor.notification.NotificationLegacyActions
import visitor.notification.NotificationPendingIntents

class ScheduleNotificationsImpl(
    private val context: Context,
    private val channelIds: NotificationChannelIds,
    private val notificationManager: NotificationController,
    private val notificationIntents: NotificationPendingIntents,
    private val resources: NotificationResources,
    private val notificationSettings: EffectSettings,
    private val notificationCache: NotificationLegacyActions,
) : DraraLixSender {
    private fun buildNotification(
        notificationId: Int,
        content: String,
    ): Notification {
        @DrawableRes val icon: Int = resources.smallIcon
        val pendingIntent = notificationIntents.createContentPendingIntent()
        // The dismiss intent is created for this id, the same id that showScheduleUpdate passes to
        // showNotification.
        val dismissPendingIntent = notificationIntents.createDismissPendingIntent(notificationId)
        @ColorInt val color: Int = resources.color
        return NotificationCompat
            .Builder(context, channelIds.alertChannelId())
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setContentText(content)
            .setSmallIcon(icon)
            .setOngoing(false)
            .setAutoCancel(true)
            .setColor(color)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(dismissPendingIntent)
            .build()
    }

    override suspend fun showScheduleUpdate(
        inmateId: String,
        inmateName: String,
        type: ScheduleChangeType,
        timeSlot: String,
        content: String,
    ) {
        val notificationId = notificationIdFor(inmateId)
        val update = when (type) {
            ScheduleChangeType.Confirm -> NotificationContent.VisitConfirmContent("visit_confirm", inmateId, inmateName, timeSlot)

            ScheduleChangeType.Cancel -> NotificationContent.VisitCancelContent("visit_cancel", inmateId, inmateName, timeSlot)
        }
        // This write comes before the settings check, so the cache is updated even when nothing is
        // shown.
        notificationCache.updateNotification(notificationId, update)

        // The notification is posted only when isSingleUserMode() returns true; otherwise the
        // method logs a warning and returns.
        val canShowNotification = notificationSettings.isSingleUserMode()
        if (!canShowNotification) {
            Timber.tag("ScheduleNotifications")
                .w("Can't show schedule notification, because don't have permission or notifications are disabled")
            return
        }

        notificationManager.showNotification(
            id = notificationId,
            notification = buildNotification(notificationId, content)
        )
    }

    /**
     * The same inmate id always yields the same id, so every update for one inmate reuses it; abs
     * drops the sign of the string hash.
     */
    override fun notificationIdFor(inmateId: String): Int =
        "schedule:$inmateId".hashCode().let { kotlin.math.abs(it) }
}
