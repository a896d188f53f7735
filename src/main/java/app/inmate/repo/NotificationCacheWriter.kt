/*
 * Converts a Notification into a NotificationEntity, with its body serialised to JSON by Gson and
 * its timestamp placed in the device's default time zone, then inserts it through the DAO.
 */
package app.inmate.repo

import app.core.Notification
import app.chat.NotificationEntity
import app.notifications3.CounterDao
import com.google.gson.Gson
import org.threeten.bp.ZoneId

class NotificationCacheWriter(
    private val dao: CounterDao,
    private val gson: Gson
) {
    fun saveNotification(notification: Notification) {
        dao.insert(notification.toEntity())
    }

    fun Notification.toEntity() = NotificationEntity(id,  gson.toJson(body), timestamp.atZone(ZoneId.systemDefault()))
}
