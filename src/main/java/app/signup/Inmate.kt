/*
 * Describes one inmate for the add-funds flow and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in
 * that same order, so the two must always change together. fromChat builds one from the stored
 * chat inmate.
 */
package app.signup

import android.os.Parcel
import android.os.Parcelable
import app.chat.AvailabilityStatus
import payment2.PaymentProvider

/**
 * An inmate connected to the visitor, as the add-funds flow reads it.
 */
data class Inmate(
    val inmateId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val occupantId: String = "",
    val facilityId: String = "",
    val siteId: String = "",
    val balance: String = "0.00",
    val paymentProvider: PaymentProvider? = null,
    val isReleased: Boolean = false,
    val isHidden: Boolean = false,
    val onlineStatus: AvailabilityStatus? = null,
    val flag: String? = null,
    val isFlagOverridden: Boolean = false,
) : Parcelable {
    /**
     * Joins the two names with one space, so two empty names give a single space.
     */
    val name: String
        get() = "$firstName $lastName"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The seven texts are written first, in constructor order, because createFromParcel reads
        // exactly seven back by index.
        listOf(inmateId, firstName, lastName, occupantId, facilityId, siteId, balance).forEach(dest::writeString)
        dest.writeString(paymentProvider?.name)
        // Booleans are written as ints, with 1 for true; the reader treats any other value as
        // false.
        dest.writeInt(if (isReleased) 1 else 0)
        dest.writeInt(if (isHidden) 1 else 0)
        // A null status survives, because writeValue and readValue carry null.
        dest.writeValue(onlineStatus)
        dest.writeString(flag)
        dest.writeInt(if (isFlagOverridden) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Inmate> {
            override fun createFromParcel(parcel: Parcel): Inmate {
                // A null string comes back as empty, so none of these seven fields is ever null
                // after unparcelling.
                val texts = List(7) { parcel.readString().orEmpty() }
                return Inmate(texts[0], texts[1], texts[2], texts[3], texts[4], texts[5], texts[6],
                    parcel.readString()?.let(PaymentProvider::valueOf), parcel.readInt() == 1, parcel.readInt() == 1,
                    parcel.readValue(AvailabilityStatus::class.java.classLoader) as AvailabilityStatus?,
                    parcel.readString(), parcel.readInt() == 1)
            }

            override fun newArray(size: Int) = arrayOfNulls<Inmate>(size)
        }

        /** The stored inmate (InmateDao's row): its name split at the first space, its gateway by name. */
        fun fromChat(inmate: app.chat.Inmate): Inmate {
            // A null name becomes empty. For example, "Ann Marie Lee" gives first name "Ann" and
            // last name "Marie Lee", and "Ann" gives last name "". The gateway is matched to a
            // provider by name, ignoring case, and no match gives null.
            val name = inmate.name.orEmpty()
            return Inmate(
                inmateId = inmate.id,
                firstName = name.substringBefore(' '),
                lastName = name.substringAfter(' ', ""),
                occupantId = inmate.inmateId.orEmpty(),
                facilityId = inmate.facilityId.orEmpty(),
                siteId = inmate.facilityId.orEmpty(),
                balance = inmate.balance ?: "0.00",
                paymentProvider = PaymentProvider.values().firstOrNull { it.name.equals(inmate.paymentGateway, true) },
                onlineStatus = inmate.status,
            )
        }
    }
}
