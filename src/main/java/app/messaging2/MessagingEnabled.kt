/*
 * Holds which kinds of messaging are enabled, read from JSON by Gson field names and passed
 * between Android components as a Parcelable. writeToParcel and the CREATOR's createFromParcel
 * must agree on the int order: five booleans as 0 or 1, then the nullable voice flag.
 */
package app.messaging2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Enabled types of the messaging.
 */
data class MessagingEnabled(

    @SerializedName("video")
    val video: Boolean,

    @SerializedName("library")
    val library: Boolean,

    @SerializedName("image")
    val image: Boolean,

    @SerializedName("gif")
    val gif: Boolean,

    @SerializedName("text")
    val text: Boolean,

    @SerializedName("voice")
    val voice: Boolean?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (video) 1 else 0)
        parcel.writeInt(if (library) 1 else 0)
        parcel.writeInt(if (image) 1 else 0)
        parcel.writeInt(if (gif) 1 else 0)
        parcel.writeInt(if (text) 1 else 0)
        // Voice takes one or two ints. Null writes just 0. A value writes 1 from inside the run
        // block and then the block's result, so true gives 1,1 and false gives 1,0.
        // createFromParcel reads that marker and reads a second int only when the marker is
        // non-zero.
        parcel.writeInt(run {
            if (voice == null) {
                0
            } else {
                parcel.writeInt(1)
                if (voice) 1 else 0
            }
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MessagingEnabled> = MessagingEnabledCreator()

        class MessagingEnabledCreator : Parcelable.Creator<MessagingEnabled> {
            override fun createFromParcel(source: Parcel): MessagingEnabled = MessagingEnabled(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt().let { hasValue -> if (hasValue == 0) null else source.readInt() != 0 }
            )

            override fun newArray(size: Int): Array<MessagingEnabled?> {
                return arrayOfNulls(size)
            }
        }
    }
}
