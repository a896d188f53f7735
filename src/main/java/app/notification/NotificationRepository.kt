/*
 * Connects the Notification model to NotificationDao, using Gson to store each body as a JSON
 * string. Writes are wrapped in Single.fromCallable, so the DAO runs only when the caller
 * subscribes, on that subscriber's scheduler. Reads come as Flowable streams from the DAO.
 * observeAll turns every emitted entity list back into Notifications.
 */
package app.notification

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.core.Notification
import app.notify.NotificationDao
import app.notify.NotificationEntity
import app.session.SessionNotification
import com.google.gson.Gson

class NotificationRepository constructor(
    private val dao: NotificationDao,
    private val gson: Gson,
) {
    fun observeCount(): Flowable<Int> {
        return dao.observeUnreadCount()
    }

    /**
     * Nothing runs until subscription, and every new subscription repeats the DAO call.
     */
    fun clearAll(): Single<Unit> {
        return Single.fromCallable { dao.clearAll() }
    }

    fun deleteById(id: Int): Single<Unit> {
        return Single.fromCallable { dao.deleteById(id) }
    }

    /**
     * The ids collection is turned into a List because the DAO call takes a list.
     */
    fun deleteByIds(ids: Collection<Int>): Single<Unit> {
        return Single.fromCallable { dao.deleteByIds(ids.toList()) }
    }

    fun observeAll(): Flowable<List<Notification>> {
        return dao.observeAll().map { list ->
            list.map { entity -> toNotification(entity) }
        }
    }

    fun insert(notification: Notification): Single<Unit> {
        return Single.fromCallable { dao.insert(toEntity(notification)) }
    }

    /**
     * The body is stored as its Gson JSON text next to the id and timestamp.
     */
    private fun toEntity(notification: Notification): NotificationEntity {
        return NotificationEntity(notification.id, gson.toJson(notification.body), notification.timestamp)
    }

    private fun toNotification(entity: NotificationEntity): Notification {
        // The body JSON is always read back as a SessionNotification, whatever type was written by
        // insert.
        return Notification(entity.notificationId, gson.fromJson(entity.body, SessionNotification::class.java), entity.created)
    }
}
