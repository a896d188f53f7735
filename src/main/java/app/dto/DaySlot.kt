/*
 * One day's time slots plus a can-schedule flag, read from JSON by Gson and passed through Android
 * parcels using a hand-written, count-prefixed encoding.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DaySlot(
    @SerializedName("slots") val slots: List<TimeSlot>,
    @SerializedName("can_schedule") val canSchedule: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells createFromParcel how many TimeSlot records follow, since each slot is
        // written inline with no marker between them.
        dest.writeInt(slots.size)
        for (slot in slots) {
            slot.writeToParcel(dest, flags)
        }
        // The Boolean is stored as the int 1 or 0; reading treats any nonzero value as true.
        dest.writeInt(if (canSchedule) 1 else 0)
    }

    class DaySlotCreator : Parcelable.Creator<DaySlot> {

        override fun createFromParcel(parcel: Parcel): DaySlot {
            val slotsSize = parcel.readInt()
            val slots = ArrayList<TimeSlot>(slotsSize)
            for (i in 0 until slotsSize) {
                slots.add(TimeSlot.CREATOR.createFromParcel(parcel))
            }
            return DaySlot(
                slots,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DaySlot?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<DaySlot> = DaySlotCreator()
    }
}
