/*
 * Holds the four arguments used to open the gallery and writes them to a Parcel by hand.
 */
package app.gallery

import android.os.Parcel
import android.os.Parcelable

data class GalleryParams(val inmateId: String, val inmateFullName: String, val messageId: String,val paginationPagNumber: Int) : Parcelable {
    /**
     * Returns 0 because only strings and an int are written.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(inmateId)
        out.writeString(inmateFullName)
        out.writeString(messageId)
        out.writeInt(paginationPagNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GalleryParams> {
            // Reads the fields in the exact order writeToParcel wrote them; a null string fails
            // the !! assertion and throws.
            override fun createFromParcel(parcel: Parcel) = GalleryParams(
                inmateId = parcel.readString()!!,
                inmateFullName = parcel.readString()!!,
                messageId = parcel.readString()!!,paginationPagNumber = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<GalleryParams?>(size)
        }
    }
}
