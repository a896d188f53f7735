package calldata

import android.os.Parcel
import android.os.Parcelable
import app.chat.IncomingCall
import app.response.CallWrapper

/**
 * An accepted Twilio-style call: the room's access token (its name for the room), the call and
 * the backend's answer to accepting it.
 */
data class TwilioCallData(
    val roomName: String,
    val incomingCall: IncomingCall,
    val callWrapper: CallWrapper
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roomName)
        incomingCall.writeToParcel(dest, flags)
        callWrapper.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TwilioCallData> {
            override fun createFromParcel(source: Parcel) = TwilioCallData(
                source.readString()!!,
                IncomingCall.CREATOR.createFromParcel(source),
                CallWrapper.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int) = arrayOfNulls<TwilioCallData>(size)
        }
    }
}
