package visit

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A scheduled visit as VisitCache stores it; startAt is in epoch seconds, date and time are the
 * texts that the visit's screens show.
 */
@Entity(tableName = "visits")
data class Visit(
    @PrimaryKey @ColumnInfo(name = "slot_id") val id: String,
    @ColumnInfo(name = "start_at") val startAt: Long,
    @ColumnInfo(name = "prison_id") val prisonId: String,
    @ColumnInfo(name = "inmate_name") val inmateName: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "time") val time: String
) {
    val startEpochSeconds: Long get() = startAt
}
