/*
 * Passes a call to join between Android components by parcelling its ten fields in a fixed order.
 * writeToParcel and CREATOR must write and read the same fields in the same order. Enums travel by
 * name and the balance as text.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import app.account.AccountType
import app.dto.Protocol
import java.math.BigDecimal

/**
 * A call to join, as the incoming call handler and the call screens hand it on (in an intent
 * extra, so it is parcelled).
 */
data class CallRequest(
    val callId: String,
    val protocol: Protocol,
    val creditBalance: BigDecimal?,
    val inmateId: String,
    val pubId: String,
    val inmateName: String,
    val siteServerUrl: String?,
    val isGroup: Boolean,
    val accountType: AccountType?,
    val extensionPossible: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(callId)
        out.writeString(protocol.name)
        // toPlainString avoids exponent form, so 1E+2 is written as "100"; a null balance goes in
        // as null and reads back as null.
        out.writeString(creditBalance?.toPlainString())
        out.writeString(inmateId)
        out.writeString(pubId)
        out.writeString(inmateName)
        out.writeString(siteServerUrl)
        // Booleans go in as 1 or 0 and come back as true for any nonzero value.
        out.writeInt(if (isGroup) 1 else 0)
        // A null account type stays null; an unknown name makes valueOf throw when read back.
        out.writeString(accountType?.name)
        out.writeInt(if (extensionPossible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallRequest> {
            // The !! reads throw if a required string arrives null.
            override fun createFromParcel(source: Parcel) = CallRequest(
                callId = source.readString()!!,
                protocol = Protocol.valueOf(source.readString()!!),
                creditBalance = source.readString()?.let(::BigDecimal),
                inmateId = source.readString()!!,
                pubId = source.readString()!!,
                inmateName = source.readString()!!,
                siteServerUrl = source.readString(),
                isGroup = source.readInt() != 0,
                accountType = source.readString()?.let(AccountType::valueOf),
                extensionPossible = source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<CallRequest>(size)
        }
    }
}
