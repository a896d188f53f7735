/*
 * Parcelable holder for one day's Slot list and a can-schedule flag, filled by Gson from "slots"
 * and "can_schedule". writeToParcel writes the count, then each Slot, then the flag as 1 or 0.
 * DaySlotCreator reads them back in exactly that order, so the two must always change together.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DaySlot(
    @SerializedName("slots") val slots: List<Slot>,
    @SerializedName("can_schedule") val isCanSchedule: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is DaySlot) return false
        if (slots != other.slots) return false
        if (isCanSchedule != other.isCanSchedule) return false
        return true
    }

    override fun hashCode(): Int {
        var result = slots.hashCode()
        result = 31 * result + (if (isCanSchedule) 1 else 0)
        return result
    }

    override fun toString(): String =
        "DaySlot(slots=$slots, canSchedule=$isCanSchedule)"

    /**
     * Slot's writeToParcel and Slot.CREATOR must use the same bytes, or every later read shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(slots.size)
        for (s in slots) {
            s.writeToParcel(out, flags)
        }
        out.writeInt(if (isCanSchedule) 1 else 0)
    }

    class DaySlotCreator : Parcelable.Creator<DaySlot> {
        override fun createFromParcel(input: Parcel): DaySlot {
            // The count comes first and sizes the list; a count of zero yields an empty list.
            val len = input.readInt()
            val slots = ArrayList<Slot>(len)
            for (i in 0 until len) {
                slots.add(Slot.CREATOR.createFromParcel(input))
            }
            val canSchedule = input.readInt() != 0
            return DaySlot(slots, canSchedule)
        }

        override fun newArray(size: Int): Array<DaySlot?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DaySlot> = DaySlotCreator()
    }
}
