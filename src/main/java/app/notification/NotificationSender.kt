/*
 * Stores a notification by mapping it to an entity, with its body serialized to JSON by Gson, and
 * inserting that through the DAO.
 */
package app.notification

import app.chat.Notification
import app.chat.NotificationEntity
import app.notifications3.CounterDao
import com.google.gson.Gson

class NotificationSender(
    private val dao: CounterDao,
    private val gson: Gson
) {

    fun send(notification: Notification) {
        dao.insert(notification.toRequest())
    }

    fun Notification.toRequest(): NotificationEntity =
        NotificationEntity(id, gson.toJson(body), date)
}
