package model.photo

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.util.Date

/**
 * A visit of the visitor, as the REST API sends it and VisitDao stores it; checkIn and checkOut
 * are in epoch seconds.
 */
@Entity(tableName = "visits")
data class Visit(
    @PrimaryKey @SerializedName("id") val id: String,
    @SerializedName("inmate_id") val inmateId: String,
    @SerializedName("inmate_name") val inmateName: String,
    @SerializedName("prison_name") val prisonName: String,
    @SerializedName("location") val location: String?,
    @SerializedName("status") val status: String,
    @SerializedName("check_in") val checkIn: Long,
    @SerializedName("check_out") val checkOut: Long
) {
    val name: String get() = inmateName
    val startTime: Long get() = checkIn
    val timestamp: Long get() = checkIn
    val startEpochSeconds: Long get() = checkIn
    val prisonId: String get() = prisonName
    /** The day and the time of the check-in, as the visit's screens show them. */
    val date: String get() = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(checkIn * 1000))
    val time: String get() = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(checkIn * 1000))
}
