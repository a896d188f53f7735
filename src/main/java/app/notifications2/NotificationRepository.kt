/*
 * Converts notifications to stored entities and back, and exposes the DAO through RxJava. Bodies
 * are saved as Gson JSON and parsed back on read. Reads come as Flowable streams or a Single,
 * while writes are deferred so the DAO is not touched until subscription.
 */
package app.notifications2

import app.chat.Notification
import app.chat.NotificationBody
import app.chat.NotificationEntity
import io.reactivex.Flowable
import org.threeten.bp.ZoneId
import io.reactivex.Single
import com.google.gson.Gson
import app.notifications3.CounterDao

class NotificationRepository(
        private val notificationDao: CounterDao,
        private val gson: Gson
) {

    private fun toEntity(notification: Notification) = NotificationEntity(
        id = notification.id,
        body = gson.toJson(notification.body),
        created = notification.created.atZone(ZoneId.systemDefault()),

    )

    private fun toNotification(entity: NotificationEntity) = Notification(
        id = entity.id,
        body = gson.fromJson(
            entity.body,
            NotificationBody::class.java
        ),
        created = entity.created.toLocalDateTime(),
    )

    fun observeCount(): Flowable<Int> {
        return notificationDao.observeCount()
    }

    fun getAll(): Flowable<List<Notification>> {
        return notificationDao.observeAll()
            .map { it.map(::toNotification) }
    }

    fun getAllSingle(): Single<List<Notification>> {
        return notificationDao.getAll()
            .map { it.map(::toNotification) }
    }

    fun save(notification: Notification): Single<Unit> {
        // fromCallable defers the insert until subscription and delivers any DAO exception as an
        // error signal.
        return Single.fromCallable {
            notificationDao.insert(toEntity(notification))
        }
    }

    fun deleteAll(): Single<Unit> {
        return Single.fromCallable {
            notificationDao.deleteAll()
        }
    }

    fun delete(id: Int): Single<Unit> {
        return Single.fromCallable {
            notificationDao.deleteById(id)
        }
    }

    fun deleteByIds(ids: List<Int>): Single<Unit> {
        return Single.fromCallable {
            notificationDao.deleteByIds(ids)
        }
    }

}
