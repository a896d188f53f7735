/*
 * A Room entity of the calls table that also travels through Parcels by hand-written code.
 * writeToParcel and CREATOR must handle the same eleven fields in the same order. status is
 * written by its constant name and the times as ISO-8601 text, and they come back through valueOf
 * and parse.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDateTime

/**
 * A call with an inmate, as CallDao stores it and the chat shows its start and end.
 */
@Entity(tableName = "calls")
data class Call(
    @PrimaryKey val id: String,
    val pubId: String? = null,
    @ColumnInfo(name = "inmate_id") val inmateId: String? = null,
    val inmateName: String? = null,
    val facilityId: String? = null,
    val caldaDorFlag: String? = null,
    val status: CallStatus? = null,
    val timestamp: LocalDateTime? = null,
    val started: LocalDateTime? = null,
    val endedAt: LocalDateTime? = null,
    val duration: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A null field is written as a null string, which readString returns as null, so absent values
     * survive the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(pubId)
        out.writeString(inmateId)
        out.writeString(inmateName)
        out.writeString(facilityId)
        out.writeString(caldaDorFlag)
        out.writeString(status?.name)
        out.writeString(timestamp?.toString())
        out.writeString(started?.toString())
        out.writeString(endedAt?.toString())
        out.writeString(duration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Call> {
            // id is the only field read with !! because it is non-null, so a null string in the
            // first slot throws here. A status string that names no CallStatus constant makes
            // valueOf throw.
            override fun createFromParcel(source: Parcel) = Call(
                id = source.readString()!!,
                pubId = source.readString(),
                inmateId = source.readString(),
                inmateName = source.readString(),
                facilityId = source.readString(),
                caldaDorFlag = source.readString(),
                status = source.readString()?.let(CallStatus::valueOf),
                timestamp = source.readString()?.let(LocalDateTime::parse),
                started = source.readString()?.let(LocalDateTime::parse),
                endedAt = source.readString()?.let(LocalDateTime::parse),
                duration = source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Call>(size)
        }
    }
}
