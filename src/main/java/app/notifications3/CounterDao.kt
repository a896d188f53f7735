package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable as g_2
import io.reactivex.Single as u_2
import app.chat.NotificationEntity

@Dao
abstract class CounterDao {

  @Query("select count(*) from notifications")
  abstract fun observeCount(): g_2<Int>

  @Query("delete from notifications")
  abstract fun deleteAll()

  @Query("delete from notifications where id = :id")
  abstract fun deleteById(id: Int)

  @Query("delete from notifications where id in (:ids)")
  abstract fun deleteByIds(ids: List<Int>)

  /**
   * Newest first by created; rows with equal created values come back in no guaranteed order.
   */
  @Query("select * from notifications order by created desc")
  abstract fun observeAll(): g_2<List<NotificationEntity>>

  @Query("select * from notifications order by created desc")
  abstract fun getAll(): u_2<List<NotificationEntity>>

  /**
   * REPLACE overwrites a notification that has the same id.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insert(notification: NotificationEntity)
}
