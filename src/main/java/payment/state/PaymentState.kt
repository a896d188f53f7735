/*
 * Holds the payment choices and writes them to a Parcel and back. Each nullable field except token
 * is preceded by a 0 or 1 presence flag, so writeToParcel and createFromParcel must keep the same
 * field order and flags.
 */
package payment.state

import android.os.Parcel
import android.os.Parcelable
import app.signup.Inmate
import payment2.PaymentProvider

data class PaymentState(
    val gatewayType: PaymentProvider?,
    val token: String?,
    val selectedConnection: Inmate?,
    val paymentAmount: Float?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (gatewayType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Only the enum name is stored; createFromParcel rebuilds it with valueOf.
            writeString(gatewayType.name)
        }
        writeString(token)
        if (selectedConnection == null) writeInt(0) else {
            writeInt(1)
            selectedConnection.writeToParcel(dest, flags)
        }
        if (paymentAmount == null) writeInt(0) else {
            writeInt(1)
            writeFloat(paymentAmount)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentState> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Arguments are evaluated left to right, matching the write order.
            PaymentState(
                if (readInt() == 0) null else PaymentProvider.valueOf(readString()!!),
                readString(),
                if (readInt() == 0) null else Inmate.CREATOR.createFromParcel(parcel),
                if (readInt() != 0) readFloat() else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PaymentState>(size)
    }
}
