/*
 * Carries one answer text, filled by Gson from the JSON key "text". writeToParcel and CREATOR must
 * stay in step, writing and reading exactly one string.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("text") val text: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            // If the parcel holds a null string, the !! throws.
            return Answer(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
