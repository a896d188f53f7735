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
                val g = source.createStringArray()!!
                return CallData(call, wrapper, GatewayData(g[0], g[1], g[2], g[3], g[4], g[5], g[6]))
            }

            override fun newArray(size: Int) = arrayOfNulls<CallData>(size)
        }
    }
}
