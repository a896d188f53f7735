/*
 * Carries seven connection strings as a Parcelable. writeToParcel writes them in declaration order
 * and the parcel constructor reads them back by position, so the two must change together.
 */
package app.call4

import android.os.Parcel
import android.os.Parcelable

data class LanvoZoParameters(
    val lanvozoServerUrl: String,
    val applicationId: String,
    val deviceId: String,
    val userId: String,
    val channelId: String,
    val messageChannelId: String,
    val accessToken: String
): Parcelable{
    /**
     * Every field is a String, so reordering the reads against the writes would silently swap
     * values instead of failing. Reading a null makes the !! throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lanvozoServerUrl)
        dest.writeString(applicationId)
        dest.writeString(deviceId)
        dest.writeString(userId)
        dest.writeString(channelId)
        dest.writeString(messageChannelId)
        dest.writeString(accessToken)
    }

    class LanvoZoParametersCreator : Parcelable.Creator<LanvoZoParameters>{
        override fun createFromParcel(parcel: Parcel): LanvoZoParameters
                = LanvoZoParameters(parcel)

        override fun newArray(size: Int): Array<LanvoZoParameters?>
                = arrayOfNulls(size)
    }

    companion object{
        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR = LanvoZoParametersCreator()
    }

}
