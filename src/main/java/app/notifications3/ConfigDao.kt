/*
 * Room DAO that keeps a single User row as the app config; both reads take only the first row via
 * limit 1, saves replace on key conflict, and clearConfig deletes every row.
 */
package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single
import app.user.User

@Dao
interface ConfigDao {

  @Query("select * from User limit 1")
  fun getConfig(): Single<User>

  @Query("select * from User limit 1")
  fun observeConfig(): Flowable<User>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun saveConfig(config: User)

  @Query("delete from User")
  fun clearConfig()
}
