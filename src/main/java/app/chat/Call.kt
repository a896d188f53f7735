package app.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Smallest form that the REST API needs (written by the network part; the chat part holds the
 * fuller model).
 */
data class Call(
    @SerializedName("id") val id: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Call> = object : Parcelable.Creator<Call> {
            override fun createFromParcel(parcel: Parcel): Call = Call(parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<Call?> = arrayOfNulls(size)
        }
    }
}
