/*
 * Carries a visitor's view of one inmate, including its balance, payment gateway and availability,
 * and makes it Parcelable. writeToParcel and createFromParcel must write and read the fields in
 * the same order, and the nullable gateway is preceded by an int flag. fromInmate builds an
 * instance from an Inmate and fills missing values with defaults.
 */
package app.signup

import android.os.Parcel
import android.os.Parcelable
import app.inmate.Inmate
import appsupport.formatCurrency
import java.math.BigDecimal
import payment2.PaymentProvider
import app.chat.AvailabilityStatus

data class InmateByVisitor(
    val approved: String = "false",
    var credit_balance: BigDecimal = BigDecimal.ZERO,
    val first_name: String = "",
    val id: String = "",
    val last_name: String = "",
    val occupant_id: String = "",
    val prison_id: String = "",
    val prison_payment_gateway: PaymentProvider? = null,
    val is_fraud: Boolean = false,
    val cashPaymentsOnly: Boolean = false,
    val visitorEmail: String? = null,
    val status: AvailabilityStatus = AvailabilityStatus.OFFLINE
) : Parcelable {

    /**
     * Computed once at construction; when the first name is empty the separating space stays,
     * giving " Smith".
     */
    val fullName: String = "$first_name $last_name"
    /**
     * Evaluated at construction, so it does not follow later writes to the mutable credit_balance.
     */
    val formattedBalance: String = formatCurrency(credit_balance)

    class InmateByVisitorCreator : Parcelable.Creator<InmateByVisitor> {
        override fun createFromParcel(parcel: Parcel): InmateByVisitor {
            // Reads must match writeToParcel's order exactly; each !! throws if a string that is
            // required here comes back null.
            return InmateByVisitor(
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    // A zero flag means writeToParcel wrote no gateway name, so no string is read
                    // for it.
                    null
                } else {
                    PaymentProvider.valueOf(parcel.readString()!!)
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                AvailabilityStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<InmateByVisitor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InmateByVisitor> = InmateByVisitorCreator()

        /**
         * A missing approved becomes "false" and a missing balance becomes zero; cashPaymentsOnly
         * is true only when the flag equals "1", visitorEmail becomes an empty string and status
         * keeps its OFFLINE default.
         */
        fun fromInmate(inmate: Inmate) = InmateByVisitor(
            inmate.approved ?: "false",
            inmate.creditBalance ?: BigDecimal.ZERO,
            inmate.firstName ?: "",
            inmate.inmateId,
            inmate.lastName ?: "",
            inmate.occupantId,
            inmate.prisonId ?: "",
            inmate.paymentGateway,
            inmate.isFraud,
            inmate.cashPaymentsFlag == "1",
            "")
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(approved)
        dest.writeSerializable(credit_balance)
        dest.writeString(first_name)
        dest.writeString(id)
        dest.writeString(last_name)
        occupant_id.let(dest::writeString)
        dest.writeString(prison_id)
        // A leading flag marks whether the optional gateway follows.
        prison_payment_gateway.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(it.name)
            }
        }
        dest.writeInt(if (is_fraud) 1 else 0)
        dest.writeInt(if (cashPaymentsOnly) 1 else 0)
        // visitorEmail may be null, and createFromParcel reads it without !!, so a null value
        // survives the round trip.
        dest.writeString(visitorEmail)
        // Written by enum name, so valueOf on the reading side needs a constant with the same
        // name.
        dest.writeString(status.name)
    }
}
