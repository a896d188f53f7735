/*
 * Answers the EffectSettings flags from notification state: each flag needs notifications on
 * overall, one chat session state, and one specific channel enabled.
 */
package visitor.notification

import android.app.NotificationManager
import android.os.Build
import app.notification3.NotificationChannelIds
import app.notification3.NotificationChannelNames
import app.settings.EffectSettings
import chat.session.ChatSessionApi
import notifications.NotificationsManager

class NotificationChannelChecker(
    private val legacySupport: ChatSessionApi,
    private val notificationsManager: NotificationsManager,
    private val channelIds: NotificationChannelIds,
    private val resources: NotificationChannelNames
) : EffectSettings {

    /**
     * The && chain short-circuits, so with notifications off neither the session nor the channel
     * is queried.
     */
    override fun isSingleUserMode(): Boolean =
        isNotificationsEnabled && legacySupport.isActive() && isChannelEnabled(channelIds.alertChannelId())

    override fun isBoundToFace(): Boolean =
        isNotificationsEnabled && legacySupport.isPaused() && isChannelEnabled(channelIds.highPriorityChannelId())

    override fun isEnabled(): Boolean =
        isNotificationsEnabled && legacySupport.isSyncing() && isChannelEnabled(channelIds.reminderChannelId())

    override fun isBlurred(): Boolean =
        isNotificationsEnabled && legacySupport.isConnected() && isChannelEnabled(channelIds.infoChannelId())

    override fun getImageUrl(): String =
        resources.defaultChannelName()

    /**
     * Read from the manager on every access, never cached.
     */
    val isNotificationsEnabled: Boolean
        get() = notificationsManager.notificationsEnabled()

    // Channels exist only from Android O on; before that every channel counts as enabled.
    private fun isChannelEnabled(channelId: String): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            true
        } else {
            // A channel that does not exist or has importance NONE counts as disabled, e.g. an
            // alert channel at IMPORTANCE_NONE makes isSingleUserMode false even while the session
            // is active.
            val channel = notificationsManager.findChannel(channelId)
            channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
        }
    }
}
