/*
 * Room DAO for the calls table: saving replaces a call with the same key, reads return all calls
 * or those matching one inmate_id, and clear empties the table.
 */
package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single
import app.chat.Call

@Dao
interface CallDao {

  @Query("select * from calls")
  fun observeCalls(): Single<Call>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun saveCall(call: Call)

  @Query("select * from calls where inmate_id = :inmateId")
  fun observeCallsForInmate(inmateId: String): Flowable<List<Call>>

  @Query("delete from calls")
  fun clear()
}
