/*
 * Carries media picking options between Android components using hand-written Parcelable code.
 * Fields are written in declaration order and read back in that same order by the nested Creator,
 * which is exposed as CREATOR.
 */
package media.capture

import android.os.Parcel
import android.os.Parcelable

data class MediaChooserPayload(
    val mediaLoader: String,
    val inmateId: String,
    val canSendVideo: Boolean,
    val canSendImages: Boolean,
    val canSendGifs: Boolean,
    val maxVideoLength: Long
): Parcelable {
    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as the ints 1 or 0. The order and types must match createFromParcel
     * exactly, so adding a field means changing both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeString(mediaLoader)
        dest.writeString(inmateId)
        dest.writeInt(if (canSendVideo) 1 else 0)
        dest.writeInt(if (canSendImages) 1 else 0)
        dest.writeInt(if (canSendGifs) 1 else 0)
        dest.writeLong(maxVideoLength)
    }

    class Creator: Parcelable.Creator<MediaChooserPayload> {
        /**
         * Reads fields in write order, and any nonzero int becomes true. The !! throws if a string
         * reads back as null, for example when the parcel is out of step.
         */
        override fun createFromParcel(parcel: Parcel): MediaChooserPayload = with(parcel) {
            return MediaChooserPayload(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) false else true,
                if (parcel.readInt() == 0) false else true,
                if (parcel.readInt() == 0) false else true,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MediaChooserPayload?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MediaChooserPayload> = Creator()
    }
}
