package model.photo

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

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
}
