/*
 * Room DAO over the visits table. replace swaps the whole cache, while live and recent stream
 * visits ordered by start time, then slot, and can be filtered by prison.
 */
package visit

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class VisitCache {

    @Transaction
    open fun replace(visits: List<Visit>) {
        // Both calls run in one transaction, so a failed insert also rolls back the delete.
        deleteAll()
        insert(visits)
    }

    @Query("DELETE FROM visits")
    abstract fun deleteAll()

    @Query("DELETE FROM visits WHERE slot_id = :slotId")
    abstract fun deleteById(slotId: String)

    @Query("SELECT * FROM visits WHERE start_at > :timestamp ORDER BY start_at, slot_id")
    abstract fun live(timestamp: Long): Flowable<List<Visit>>

    @Query("SELECT * FROM visits WHERE start_at > :timestamp " +
            "AND prison_id = :prison " +
            "ORDER BY start_at, slot_id")
    abstract fun live(timestamp: Long, prison: String): Flowable<List<Visit>>

    /**
     * Unlike live, this also returns visits whose start_at lies up to 7776000000 start_at units
     * before timestamp.
     */
    @Query("SELECT * FROM visits WHERE start_at + 7776000000 > :timestamp " +
            "ORDER BY start_at, slot_id")
    abstract fun recent(timestamp: Long): Flowable<List<Visit>>

    @Query("SELECT * FROM visits WHERE start_at + 7776000000 > :timestamp " +
            "AND prison_id = :prison " +
            "ORDER BY start_at, slot_id")
    abstract fun recent(timestamp: Long, prison: String): Flowable<List<Visit>>

    @Query("SELECT * FROM visits WHERE slot_id = :slotId")
    abstract fun bySlotId(slotId: String): Single<Visit>


    /**
     * Rows with an existing key are overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(visits: List<Visit>)
}
