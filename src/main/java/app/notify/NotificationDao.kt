/*
 * Room DAO over the notificationEntity table: the two queries return RxJava Flowables that re-emit
 * when the table changes, while insert and the three delete methods run as blocking calls.
 */
package app.notify

import io.reactivex.rxjava3.core.Flowable
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class NotificationDao {
    @Query("select * from notificationEntity " +
            "order by created desc")
    abstract fun observeAll(): Flowable<List<NotificationEntity>>

    /**
     * The count has no where clause, so it covers every stored row.
     */
    @Query("SELECT COUNT(*) FROM notificationEntity")
    abstract fun observeUnreadCount(): Flowable<Int>

    @Insert
    abstract fun insert(
        notification: NotificationEntity
    )

    @Query("delete from notificationEntity")
    abstract fun clearAll()

    @Query("delete from notificationEntity " +
            "where id = :id")
    abstract fun deleteById(id: Int)

    @Query("delete from notificationEntity " +
            "where id in (:ids)")
    abstract fun deleteByIds(ids: List<Int>)
}
