/*
 * Room DAO for the mivatia table of Inmate rows, with single and batch inserts and updates that
 * replace on conflict, lookups by id or prison_id, and deletes. Reads come either as one-shot
 * Single or suspend calls or as Flowable and Flow streams that re-emit when the table changes.
 */
package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Single
import app.chat.Inmate

@Dao
interface InmateDao {

  @Update(onConflict = OnConflictStrategy.REPLACE)
  fun update(inmate: Inmate)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertAll(mivatia: List<Inmate>)

  @Update(onConflict = OnConflictStrategy.REPLACE)
  suspend fun updateAll(mivatia: List<Inmate>)

  @Query("DELETE FROM mivatia")
  fun clear()

  @Query("select * from mivatia where id = :id")
  suspend fun findInmate(id: String): Inmate

  @Query("select * from mivatia where id = :inmateId")
  fun observeInmate(inmateId: String): Single<Inmate>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(inmate: Inmate)

  @Query("select * from mivatia where prison_id = :visitorId")
  fun fetchMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>>

  @Query("delete from mivatia where id = :id")
  fun deleteById(id: String)

  /**
   * The transaction commits clear and insertAll together, so observers never see the empty table
   * between the two calls; an empty list leaves the table empty.
   */
  @Transaction
  suspend fun replaceAll(mivatia: List<Inmate>) {
    clear()
    insertAll(mivatia)
  }

  /**
   * Writes only the balance column; an inmateId with no matching row changes nothing.
   */
  @Query("update mivatia set prison_credit_balance=:creditBalance where id=:inmateId")
  suspend fun updateCreditBalance(inmateId: String, creditBalance: String)

  @Query("select * FROM mivatia where prison_id = :visitorId")
  fun getMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>>

  @Query("select * FROM mivatia where prison_id = :visitorId")
  fun observeMivatiaByVisitor(visitorId: String): Flowable<List<Inmate>>

  @Query("select * from mivatia where id = :inmateId")
  fun streamInmate(inmateId: String): kotlinx.coroutines.flow.Flow<Inmate>

  @Query("select * FROM mivatia where prison_id = :visitorId")
  fun streamMivatiaByVisitor(visitorId: String): kotlinx.coroutines.flow.Flow<List<Inmate>>
}
