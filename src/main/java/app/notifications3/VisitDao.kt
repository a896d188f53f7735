/*
 * Room DAO caching Visit rows; replaceVisits swaps the whole table in one transaction. Queries
 * list upcoming visits, meaning check-in or check-out after a timestamp, or the seven latest by
 * check-in, optionally limited to one prison.
 */
package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Single
import model.photo.Visit

@Dao
abstract class VisitDao {

  /**
   * Without the transaction, observers could see an empty table between clear and insert.
   */
  @Transaction
  open fun replaceVisits(visits: List<Visit>) {
    clear()
    insertVisits(visits)
  }

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insertVisits(visits: List<Visit>)

  @Query("delete from visits")
  abstract fun clear()

  @Query("select * from visits where checkIn > :timestamp OR checkOut > :timestamp order by checkIn asc")
  abstract fun observeUpcomingVisits(timestamp: Long): Flowable<List<Visit>>

  /**
   * AND binds tighter than OR, so this reads as (checkIn after the timestamp and prison matches)
   * or (checkOut after the timestamp and prison matches).
   */
  @Query("select * from visits where checkIn > :timestamp AND prisonName = :prison OR checkOut > :timestamp AND prisonName = :prison order by checkIn asc")
  abstract fun observeUpcomingVisitsAtPrison(timestamp: Long, prison: String): Flowable<List<Visit>>

  @Query("select * from visits order by checkIn desc limit 7")
  abstract fun observeRecentVisits(): Flowable<List<Visit>>

  @Query("select * from visits where prisonName = :prison order by checkIn desc limit 7")
  abstract fun observeRecentVisitsAtPrison(prison: String): Flowable<List<Visit>>

  @Query("select * from visits where id = :slotId")
  abstract fun getVisitBySlot(slotId: String): Single<Visit>

  @Query("delete from visits where id = :visitId")
  abstract fun deleteVisit(visitId: String)

  @Query("delete from visits where prisonName = :prison")
  abstract fun deleteForPrison(prison: String)
}
