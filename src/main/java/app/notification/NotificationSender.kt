package app.notification

import app.chat.Notification2
import app.chat.NotificationEntity
import app.notifications3.CounterDao
import com.google.gson.Gson

class NotificationSender(
    private val dao: CounterDao,
    private val gson: Gson
) {

    fun send(notification: Notification2) {
        dao.insert(notification.toRequest())
    }

    fun Notification2.toRequest(): NotificationEntity =
        NotificationEntity(id, gson.toJson(body), date)
}
