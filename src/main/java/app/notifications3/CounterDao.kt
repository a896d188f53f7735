/*
 * Room DAO over the notifications table that counts rows, lists them newest first by created,
 * inserts with replace on id conflict, and deletes all rows, one row or a set of ids.
 */
package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single
import app.chat.NotificationEntity

@Dao
abstract class CounterDao {

  /**
   * The Flowable emits a new count whenever the notifications table changes, so observers need no
   * separate refresh call.
   */
  @Query("select count(*) from notifications")
  abstract fun observeCount(): Flowable<Int>

  @Query("delete from notifications")
  abstract fun deleteAll()

  @Query("delete from notifications where id = :id")
  abstract fun deleteById(id: Int)

  @Query("delete from notifications where id in (:ids)")
  abstract fun deleteByIds(ids: List<Int>)

  @Query("select * from notifications order by created desc")
  abstract fun observeAll(): Flowable<List<NotificationEntity>>

  @Query("select * from notifications order by created desc")
  abstract fun getAll(): Single<List<NotificationEntity>>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insert(notification: NotificationEntity)
}
