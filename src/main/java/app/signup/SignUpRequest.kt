package app.signup

import com.google.gson.JsonObject
import com.google.gson.f_2

/**
 * Every string field is nullable, so callers may leave values out. agree_to_terms defaults to 1
 * and two_factor_required to true unless passed. All fields are private, so the JSON below is the
 * only way their values leave the class.
 */
data class SignUpRequest(
    @field:C6.a_2
    @field:C6.c_2("username")
    private val username: String?,
    @field:C6.a_2
    @field:C6.c_2("email")
    private val email: String?,
    @field:C6.a_2
    @field:C6.c_2("password")
    private val password: String?,
    @field:C6.a_2
    @field:C6.c_2("password_confirmation")
    private val passwordConfirmation: String?,
    @field:C6.a_2
    @field:C6.c_2("first_name")
    private val firstName: String?,
    @field:C6.a_2
    @field:C6.c_2("last_name")
    private val lastName: String?,
    @field:C6.a_2
    @field:C6.c_2("dob")
    private val dob: String?,
    @field:C6.a_2
    @field:C6.c_2("phone")
    private val phone: String?,
    @field:C6.a_2
    @field:C6.c_2("city")
    private val city: String?,
    @field:C6.a_2
    @field:C6.c_2("street1")
    private val street1: String?,
    @field:C6.a_2
    @field:C6.c_2("us_state_id")
    private val usStateId: String?,
    @field:C6.a_2
    @field:C6.c_2("zipcode")
    private val zipcode: String?,
    @field:C6.a_2
    @field:C6.c_2("voipToken")
    private val voipToken: String?,
    @field:C6.a_2
    @field:C6.c_2("notification_subscription_enabled")
    private val notificationSubscriptionEnabled: Boolean,
    @field:C6.a_2
    @field:C6.c_2("agree_to_terms")
    private val agreeToTerms: Int = 1,
    @field:C6.a_2
    @field:C6.c_2("two_factor_required")
    private val twoFactorRequired: Boolean = true
) {
    /**
     * Uses the same serializer setup as toString, so the tree and the string always carry the same
     * keys.
     */
    fun toJsonObject(): JsonObject =
        f_2()
            .d()
            .b()
            .toJsonTree(this)
            .asJsonObject

    /**
     * Returns the full JSON form, including both password fields.
     */
    override fun toString(): String =
        f_2()
            .d()
            .b()
            .toJson(this)
}
