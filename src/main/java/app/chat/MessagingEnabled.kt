/*
 * Holds six per-kind flags that Gson fills from JSON, and lets them pass between Android
 * components as a Parcelable. writeToParcel writes one int for each flag in declaration order, and
 * CREATOR reads them back in that same order, so any change to one must be matched in the other.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessagingEnabled(
    @field:SerializedName("video")
    val video: Boolean,
    @field:SerializedName("library")
    val library: Boolean,
    @field:SerializedName("image")
    val image: Boolean,
    @field:SerializedName("gif")
    val gif: Boolean,
    @field:SerializedName("text")
    val text: Boolean,
    @field:SerializedName("voice")
    val voice: Boolean?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(if (video) 1 else 0)
            writeInt(if (library) 1 else 0)
            writeInt(if (image) 1 else 0)
            writeInt(if (gif) 1 else 0)
            writeInt(if (text) 1 else 0)
            // Because voice is nullable, a presence int comes first. Null writes just 0, true
            // writes 1 then 1, and false writes 1 then 0. createFromParcel mirrors this by reading
            // the second int only when the first is nonzero.
            voice?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessagingEnabled> {
            override fun newArray(size: Int) = arrayOfNulls<MessagingEnabled>(size)
            override fun createFromParcel(source: Parcel): MessagingEnabled {
                return MessagingEnabled(
                    video = source.readInt() != 0,
                    library = source.readInt() != 0,
                    image = source.readInt() != 0,
                    gif = source.readInt() != 0,
                    text = source.readInt() != 0,
                    voice = if (source.readInt() != 0) source.readInt() != 0 else null
                )
            }
        }
    }
}
