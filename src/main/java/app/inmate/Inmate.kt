package app.inmate

import com.google.gson.annotations.SerializedName

/**
 * An inmate as a facility lists it for the visitor to connect to, and as the backend answers a
 * new connection with it.
 */
data class Inmate(
    @SerializedName("id") val id: String = "",
    @SerializedName("facility_id") val facilityId: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("middle_name") val middleName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("suffix") val suffix: String? = null,
    @SerializedName("dob") val dob: String? = null,
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("inmate_number") val number: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("is_of_age") val isOfAge: Boolean = false,
    @SerializedName("status") val status: String? = null,
    @SerializedName("balance") val balance: String? = null,
    @SerializedName("payment_provider") val paymentProvider: String? = null,
) {
    val name: String
        get() = listOfNotNull(firstName, middleName, lastName, suffix).filter { it.isNotBlank() }.joinToString(" ")

    /** The same inmate as the account's inmate list holds it. */
    fun toAccountInmate() = app.inmate5.Inmate(
        id = id,
        facilityId = facilityId,
        firstName = firstName.orEmpty(),
        middleName = middleName,
        lastName = lastName.orEmpty(),
        creditBalance = balance?.toBigDecimalOrNull(),
        paymentProvider = paymentProvider,
    )

    override fun toString(): String = if (number.isNullOrBlank()) name else "$name ($number)"
}
