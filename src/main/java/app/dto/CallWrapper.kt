/*
 * Carries a CallEntity and its maximum call duration across Android parcels; Gson names the same
 * two fields for JSON.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import calls.CallEntity
import com.google.gson.annotations.SerializedName

data class CallWrapper(@SerializedName("call") val call: CallEntity, @SerializedName("max_call_duration") private val maxCallDuration: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the call, then the duration; createFromParcel reads in this same order, so both must
     * change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(call, flags)
        dest.writeLong(maxCallDuration)
    }

    class CallWrapperCreator : Parcelable.Creator<CallWrapper> {

        override fun createFromParcel(parcel: Parcel): CallWrapper {
            // The non-null assertion throws if the parcel holds null where the call was written.
            return CallWrapper(
                parcel.readParcelable<CallEntity>(CallWrapper::class.java.classLoader)!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CallWrapper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<CallWrapper> = CallWrapperCreator()
    }
}
