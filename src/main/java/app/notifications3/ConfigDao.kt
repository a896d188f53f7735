package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable as g_2
import io.reactivex.Single as u_2
import app.user.User

@Dao
interface ConfigDao {

  /**
   * Only one User row is expected; with several, which one is returned is not defined.
   */
  @Query("select * from User limit 1")
  fun getConfig(): u_2<User>

  @Query("select * from User limit 1")
  fun observeConfig(): g_2<User>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun saveConfig(config: User)

  @Query("delete from User")
  fun clearConfig()
}
