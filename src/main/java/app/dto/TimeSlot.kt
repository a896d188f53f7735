package app.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One bookable time of a [DaySlot]; startTime is in epoch seconds. Smallest form that the visits
 * screens need (written by the visits part).
 */
data class TimeSlot(
    @SerializedName("id") val id: String,
    @SerializedName("start_time") val startTime: Long
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(startTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSlot> = object : Parcelable.Creator<TimeSlot> {
            override fun createFromParcel(parcel: Parcel) = TimeSlot(parcel.readString()!!, parcel.readLong())
            override fun newArray(size: Int): Array<TimeSlot?> = arrayOfNulls(size)
        }
    }
}
