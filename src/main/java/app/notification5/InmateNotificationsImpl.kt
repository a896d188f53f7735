/*
 * Implements InmateAccountApi by turning inmate account events into cached content records and
 * system notifications. Each show method runs in the same order. It derives an integer
 * notification id and writes a NotificationContent event to notificationCache under that id. It
 * then checks a setting, and only then builds a NotificationCompat notification and passes it to
 * notificationManager. Because the cache write comes before the check, events are recorded even
 * when nothing is displayed.
 */
package app.notification5

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import app.inmate4.InmateAccountApi
import app.notification.payload.LowBalanceData.LowBalanceType
import app.notification3.NotificationChannelIds
import app.chat.NotificationContent
import timber.log.Timber
import java.math.BigDecimal
import kotlin.math.abs

/**
 * Responsible for showing system notifications.
 */
class InmateNotificationsImpl(
    private val context: Context,
    private val channelIds: NotificationChannelIds,
    private val resources: app.notification5.NotificationResources,
    private val notificationManager: app.notification2.NotificationController,
    private val notificationIntents: visitor.notification.NotificationPendingIntents,
    private val notificationSettings: app.settings.EffectSettings,
    private val notificationCache: visitor.notification.NotificationLegacyActions,
) : InmateAccountApi {

    /**
     * Shows notification informing us about low money.
     */
    override suspend fun showLowBalanceWarning(
        inmateId: String,
        inmateName: String,
        type: LowBalanceType,
        balanceWarningLevel: BigDecimal
    ) {
        val notificationId = notificationIdFor(inmateId)
        // The warning is cached before the gate below, so a suppressed warning is still recorded
        // under the same id a displayed one would use.
        cacheLowBalanceEvent(notificationId, inmateId, inmateName, type)
        // Low-balance warnings are gated by isBoundToFace, not isEnabled; when it returns false a
        // warning is logged and the method returns without showing anything.
        if (!notificationSettings.isBoundToFace()) {
            Timber.tag(LOG_TAG).w(EXCEPTION_MESSAGE_NOTIFICATIONS)
            return
        }
        val content = resources.formatLowBalance(inmateName, balanceWarningLevel)
        val notification = buildContentNotification(notificationId, content)
        notificationManager.showNotification(notificationId, notification)
    }

    /**
     * Same flow as showLowBalanceWarning, except the caller supplies the body text, so no resource
     * formatting or warning level is involved.
     */
    override suspend fun showLowBalanceWarningWithCustomContent(
        inmateId: String,
        inmateName: String,
        type: LowBalanceType,
        content: String
    ) {
        val notificationId = notificationIdFor(inmateId)
        cacheLowBalanceEvent(notificationId, inmateId, inmateName, type)
        if (!notificationSettings.isBoundToFace()) {
            Timber.tag(LOG_TAG).w(EXCEPTION_MESSAGE_NOTIFICATIONS)
            return
        }
        val notification = buildContentNotification(notificationId, content)
        notificationManager.showNotification(notificationId, notification)
    }

    override suspend fun showIsApproved(inmateName: String) {
        // Keyed by name rather than id, so two mivatia with the same name share one notification
        // id.
        val notificationId = notificationKey(inmateName)
        val event = NotificationContent.InmateApprovedContent("inmate_approved")
        notificationCache.updateNotification(notificationId, event)
        // Approval and online notifications are gated by isEnabled, while low-balance and
        // fund-request ones use isBoundToFace.
        if (!notificationSettings.isEnabled()) {
            Timber.tag(LOG_TAG).w(EXCEPTION_MESSAGE_APPROVED)
            return
        }
        val notification = buildApprovedNotification(notificationId, inmateName)
        notificationManager.showNotification(notificationId, notification)
    }

    override suspend fun showIsOnline(inmateId: String, inmateName: String) {
        // This is the same id that low-balance warnings use for this inmate, so both kinds of
        // notification for one inmate are posted under one id.
        val notificationId = notificationIdFor(inmateId)
        val event = NotificationContent.InmateOnlineContent("inmate_online", inmateId, inmateName)
        notificationCache.updateNotification(notificationId, event)
        if (!notificationSettings.isEnabled()) {
            Timber.tag(LOG_TAG).w(EXCEPTION_MESSAGE_REMINDERS)
            return
        }
        val notification = buildOnlineNotification(notificationId, inmateName)
        notificationManager.showNotification(notificationId, notification)
    }

    override suspend fun showInmateFoundRequest(
        inmateId: String,
        inmateName: String,
        value: BigDecimal,
        content: String
    ) {
        // notificationKey applies the same formula as notificationIdFor, so passing the inmate id
        // yields the same id as the low-balance and online notifications for that inmate.
        val notificationId = notificationKey(inmateId)
        // The amount is stored via BigDecimal.toString(), which keeps its scale, e.g. 5.00 is
        // stored as "5.00", not "5".
        val event = NotificationContent.RequestFundsContent("request_funds", inmateId, inmateName, value.toString())
        notificationCache.updateNotification(notificationId, event)
        if (!notificationSettings.isBoundToFace()) {
            Timber.tag(LOG_TAG).w(EXCEPTION_MESSAGE_FOUND_REQUEST)
            return
        }
        val notification = buildContentNotification(notificationId, content)
        notificationManager.showNotification(notificationId, notification)
    }

    private suspend fun cacheLowBalanceEvent(
        notificationId: Int,
        inmateId: String,
        inmateName: String,
        type: LowBalanceType
    ) {
        // The when is an expression, so it must cover every LowBalanceType; each type maps to its
        // own content class and type tag, both carrying the inmate id and name.
        val event = when (type) {
            LowBalanceType.BelowTwo -> NotificationContent.BalanceBelowTwoContent("balance_below_two", inmateId, inmateName)
            LowBalanceType.BelowZero -> NotificationContent.BalanceBelowZeroContent("balance_below_zero", inmateId, inmateName)
        }
        notificationCache.updateNotification(notificationId, event)
    }

    /**
     * Hashes the prefixed string and takes its absolute value, e.g. inmate "42" is hashed as
     * "inmateStatus:42"; equal ids always give equal notification ids, but distinct ids can share
     * one because String.hashCode is not unique.
     */
    fun notificationIdFor(inmateId: String): Int =
        abs("inmateStatus:$inmateId".hashCode())

    /**
     * Uses the same prefix and hash as notificationIdFor, so a name and an id that are equal
     * strings map to the same notification id.
     */
    private fun notificationKey(inmateName: String) = abs("inmateStatus:${inmateName}".hashCode())

    private fun buildOnlineNotification(
        notificationId: Int,
        inmateFullName: String,
    ): Notification {
        val ledColor = resources.getLedColor()
        val title = resources.formatApproved(inmateFullName)
        val contentIntent = notificationIntents.createContentPendingIntent()
        val deleteContentIntent =
            notificationIntents.createDismissPendingIntent(notificationId)
        // Online and approved notifications go to the reminder channel; setOnlyAlertOnce stops a
        // re-post under the same id from alerting again, and setAutoCancel removes the
        // notification when tapped.
        return NotificationCompat.Builder(context, channelIds.reminderChannelId())
            .setCategory("status")
            .setContentText(title)
            .setSmallIcon(ledColor)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setColor(resources.getAccentColor())
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteContentIntent)
            .build()
    }

    private fun buildApprovedNotification(
        notificationId: Int,
        inmateFullName: String,
    ): Notification {
        val title = resources.formatTitle(inmateFullName)
        val contentIntent = notificationIntents.createContentPendingIntent()
        val deleteContentIntent =
            notificationIntents.createDismissPendingIntent(notificationId)
        val ledColor = resources.getLedColor()
        return NotificationCompat.Builder(context, channelIds.reminderChannelId())
            .setCategory("status")
            .setContentText(title)
            .setSmallIcon(ledColor)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setColor(resources.getAccentColor())
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteContentIntent)
            .build()
    }

    /**
     * Used for low-balance and fund-request notifications: the text is shown as given on the
     * high-priority channel, and the dismiss intent is created for this notificationId.
     */
    private fun buildContentNotification(
        notificationId: Int,
        content: String,
    ): Notification {
        val ledColor = resources.getLedColor()
        val contentIntent = notificationIntents.createContentPendingIntent()
        val deleteContentIntent =
            notificationIntents.createDismissPendingIntent(notificationId)
        return NotificationCompat.Builder(context, channelIds.highPriorityChannelId())
            .setCategory("status")
            .setContentText(content)
            .setSmallIcon(ledColor)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setColor(resources.getAccentColor())
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteContentIntent)
            .build()
    }

    companion object {
        private const val LOG_TAG = "InmateNotifications"
        private const val EXCEPTION_MESSAGE_REMINDERS = "Can't show inmate online notification, because don't have permission or notifications are disabled"
        private const val EXCEPTION_MESSAGE_APPROVED = "Can't show inmate approved notification, because don't have permission or notifications are disabled"
        private const val EXCEPTION_MESSAGE_NOTIFICATIONS = "Can't show low balance notification, because don't have permission or notifications are disabled"
        private const val EXCEPTION_MESSAGE_FOUND_REQUEST = "Can't show found request notification, because don't have permission or notifications are disabled"
    }
}
