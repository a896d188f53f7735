/*
 * Groups a token string, a call request and its wrapper into one Parcelable. The parcel
 * constructor reads the token, then the call, then the wrapper, matching the order writeToParcel
 * writes them.
 */
package app.call4

import android.os.Parcel
import android.os.Parcelable
import app.core.CallRequest
import app.dto.CallWrapper

data class TwilioCallData(
    val token: String,
    val call: CallRequest,
    val wrapper: CallWrapper
): Parcelable{
    /**
     * readParcelable reads the wrapper because writeParcelable stored its class name first. A null
     * token or wrapper makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        CallRequest.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(TwilioCallData::class.java.classLoader)!!
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        call.writeToParcel(dest, flags)
        dest.writeParcelable(wrapper, flags)
    }

    class TwilioCallDataCreator: Parcelable.Creator<TwilioCallData>{
        override fun createFromParcel(parcel: Parcel): TwilioCallData {
            return TwilioCallData(parcel)
        }

        override fun newArray(size: Int): Array<TwilioCallData?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR = TwilioCallDataCreator()
    }
}
