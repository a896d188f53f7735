/*
 * Carries the ids, display name and page number that a gallery screen needs, written to and read
 * from a Parcel.
 */
package chat.gallery

import android.os.Parcel
import android.os.Parcelable

data class GalleryParams(val inmateId: String, val inmateFullName: String, val messageId: String, val paginationPagNumber: Int) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written as three strings and then an int, and createFromParcel must read them
        // back in this same order.
        dest.writeString(inmateId)
        dest.writeString(inmateFullName)
        dest.writeString(messageId)
        dest.writeInt(paginationPagNumber)
    }

    companion object CREATOR : Parcelable.Creator<GalleryParams> {
        override fun createFromParcel(parcel: Parcel): GalleryParams {
            // The !! throws if any of the three strings comes back null.
            return GalleryParams(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<GalleryParams?> {
            return arrayOfNulls(size)
        }
    }
}
