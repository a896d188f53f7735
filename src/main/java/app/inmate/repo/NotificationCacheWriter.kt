package app.inmate.repo

import app.core.Notification2
import app.notify.NotificationDao
import app.notify.NotificationEntity
import com.google.gson.Gson

class NotificationCacheWriter(
    private val dao: NotificationDao,
    private val gson: Gson
) {
    fun saveNotification(notification: Notification2) {
        dao.insert(notification.toEntity())
    }

    /**
     * The body is stored as Gson JSON text; id and timestamp are passed through as they are.
     */
    fun Notification2.toEntity() = NotificationEntity(id,  gson.toJson(body), timestamp)
}
