/*
 * Writes an accepted call to a Parcel and reads it back: the call and the accept response use
 * their own parcel code, and the gateway's seven strings go as one string array.
 */
package calldata

import android.os.Parcel
import android.os.Parcelable
import app.chat.IncomingCall
import app.response.CallWrapper
import app.domain.CallData as GatewayData

/**
 * An accepted call over the media SDK: the call, the backend's answer to accepting it and the
 * gateway's connection data.
 */
data class CallData(
    val callParams: IncomingCall,
    val callWrapper: CallWrapper,
    val gateway: GatewayData
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads in this same order (call, wrapper, strings), so reordering either
        // side misreads the parcel.
        callParams.writeToParcel(dest, flags)
        callWrapper.writeToParcel(dest, flags)
        with(gateway) {
            dest.writeStringArray(arrayOf(lanvozoServerUrl, applicationId, deviceId, userId, channelId, msgChannelId, accessToken))
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallData> {
            override fun createFromParcel(source: Parcel): CallData {
                val call = IncomingCall.CREATOR.createFromParcel(source)
                val wrapper = CallWrapper.CREATOR.createFromParcel(source)
                val fields = source.createStringArray()!!
                // Indexes follow the array's order in writeToParcel, fields[0] to fields[6];
                // changing one side alone swaps the gateway's fields.
                return CallData(call, wrapper, GatewayData(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6]))
            }

            override fun newArray(size: Int) = arrayOfNulls<CallData>(size)
        }
    }
}
