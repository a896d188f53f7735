package app.signup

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
) {
    val name: String
        get() = "$firstName $lastName"
}
