package app.signup

/**
 * An inmate connected during sign-up, as the sign-up's summary lists it.
 */
data class RegisteredInmate(
    val firstName: String,
    val balance: String,
    val facilityId: String,
    val number: String,
    val paymentProvider: String,
    val middleName: String?,
    val lastName: String,
    val type: String,
    val isOfAge: Boolean,
    val isActive: Boolean,
    val visitorEmail: String?,
)
