package app.notification

import Ke.i_2
import Ke.w_2
import app.core.Notification
import app.notify.NotificationDao
import app.notify.NotificationEntity
import app.session.SessionNotification
import com.google.gson.Gson

class NotificationRepository constructor(
    private val dao: NotificationDao,
    private val gson: Gson,
) {
    fun observeCount(): i_2<Int> {
        return dao.observeUnreadCount()
    }

    fun clearAll(): w_2<Unit> {
        return w_2.p { dao.clearAll() }
    }

    fun deleteById(id: Int): w_2<Unit> {
        return w_2.p { dao.deleteById(id) }
    }

    fun deleteByIds(ids: Collection<Int>): w_2<Unit> {
        // Copied into a List before reaching the DAO; an empty collection is passed through as an
        // empty list.
        return w_2.p { dao.deleteByIds(ids.toList()) }
    }

    fun observeAll(): i_2<List<Notification>> {
        return dao.observeAll().v { list ->
            list.map { entity -> toNotification(entity) }
        }
    }

    fun insert(notification: Notification): w_2<Unit> {
        return w_2.p { dao.insert(toEntity(notification)) }
    }

    private fun toEntity(notification: Notification): NotificationEntity {
        // The body is stored as Gson JSON text. The id and timestamp are stored unchanged, so
        // toNotification can rebuild them directly.
        return NotificationEntity(notification.id, gson.toJson(notification.body), notification.timestamp)
    }

    private fun toNotification(entity: NotificationEntity): Notification {
        // The body is always parsed as SessionNotification, whatever type was written, so only
        // fields SessionNotification declares survive the round trip.
        return Notification(entity.notificationId, gson.fromJson(entity.body, SessionNotification::class.java), entity.created)
    }
}
