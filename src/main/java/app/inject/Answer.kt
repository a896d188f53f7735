/*
 * Holds one answer text, filled by Gson from the JSON key "text", and carries it across Android
 * parcels as a single string.
 */
package app.inject

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Answer(@SerializedName("text") val text: String) : Parcelable {
    /**
     * Reads back the one string that writeToParcel writes; a null string throws here.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer = Answer(parcel)
        override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
    }
}
