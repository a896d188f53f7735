package app.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * A call that an inmate places to the visitor, as a push (CallMessageParser) or the call status
 * response gives it; handed to the incoming call screen in an intent.
 */
data class IncomingCall(
    val callId: String,
    val engine: CallEngine,
    val credit: String?,
    val inmateId: String,
    val pubId: String,
    val fullName: String,
    val account: String?,
    val extensionPossible: Boolean
) : Parcelable {
    /** The name shown as the caller: the account's, when the call comes through one. */
    val callerName: String? get() = account
    /** Whether the call can be extended by adding funds (the push's "isExtensionPossible"). */
    val answerable: Boolean? get() = extensionPossible

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(callId)
        out.writeString(engine.name)
        out.writeString(credit)
        out.writeString(inmateId)
        out.writeString(pubId)
        out.writeString(fullName)
        out.writeString(account)
        out.writeInt(if (extensionPossible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IncomingCall> {
            override fun createFromParcel(source: Parcel) = IncomingCall(
                callId = source.readString()!!,
                engine = CallEngine.valueOf(source.readString()!!),
                credit = source.readString(),
                inmateId = source.readString()!!,
                pubId = source.readString()!!,
                fullName = source.readString()!!,
                account = source.readString(),
                extensionPossible = source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<IncomingCall>(size)
        }
    }
}
