/*
 * Call record that is passed between Android components as a Parcelable. A Parcel is read back in
 * sequence without keys, so writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order. ParcelCodec carries the timestamps, enums travel by name, and the balance is
 * Java-serialized.
 */
package app.call3

import kotlinx.datetime.LocalDateTime
import android.os.Parcel
import android.os.Parcelable
import app.account.AccountType
import app.call.CallProtocol
import app.parcel.ParcelCodec
import java.math.BigDecimal

data class CallModel(
    val callId: String,
    val createdAt: LocalDateTime,
    val protocol: CallProtocol,
    val inmateId: String,
    val creditBalance: BigDecimal,
    val connectedAt: LocalDateTime?,
    val disconnectedAt: LocalDateTime?,
    val pubId: String,
    val inmateName: String,
    val accountType: AccountType?,
    val extensionPossible: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(callId)
        ParcelCodec.write(createdAt, dest, flags)
        writeString(protocol.name)
        writeString(inmateId)
        writeSerializable(creditBalance)
        ParcelCodec.write(connectedAt, dest, flags)
        ParcelCodec.write(disconnectedAt, dest, flags)
        writeString(pubId)
        writeString(inmateName)
        // The nullable account type is written as a 0 or 1 presence marker, with its name only
        // after a 1, so the reader knows whether to read a string.
        if (accountType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(accountType.name)
        }
        // The boolean is written as an int, 1 for true and 0 for false; the reader takes any
        // non-zero value as true.
        writeInt(if (extensionPossible) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CallModel> = object : Parcelable.Creator<CallModel> {
            // Reads fields in write order; !! throws on a missing required value, and valueOf
            // throws on an unknown enum name.
            override fun createFromParcel(parcel: Parcel): CallModel = CallModel(
                parcel.readString()!!,
                ParcelCodec.read(parcel)!!,
                CallProtocol.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                ParcelCodec.read(parcel),
                ParcelCodec.read(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else AccountType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<CallModel?> = arrayOfNulls(size)
        }
    }
}
