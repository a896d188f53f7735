/*
 * Carries a string-to-string header map across a Parcel. writeToParcel writes the entry count and
 * then each key and value, and createFromParcel reads them back in that same order, so the two
 * must change together.
 */
package app.headers

import android.os.Parcel
import android.os.Parcelable

data class HeaderData(val headers: Map<String, String> = emptyMap()) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(headers.size)
        headers.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<HeaderData> {
        override fun createFromParcel(parcel: Parcel): HeaderData {
            val map = mutableMapOf<String?, String?>()
            val size = parcel.readInt()
            for (i in 0 until size) {
                // The key is read before the value, matching the write order.
                map[parcel.readString()] = parcel.readString()
            }
            @Suppress("UNCHECKED_CAST")
            return HeaderData(map as Map<String, String>)
        }

        override fun newArray(size: Int): Array<HeaderData?> = arrayOfNulls(size)
    }
}
