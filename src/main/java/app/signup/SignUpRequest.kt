/*
 * Holds sign-up form data as a Gson-serializable request whose JSON keys come from the
 * SerializedName annotations. toJsonObject builds a JSON tree from it, and toString produces the
 * same JSON as text.
 */
package app.signup

import com.google.gson.JsonObject
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property carries Expose, so both serializers include all of them. agreeToTerms defaults to
 * 1 and twoFactorRequired to true unless a caller passes other values. Null strings are left out
 * because Gson omits nulls by default.
 */
data class SignUpRequest(
    @field:Expose
    @field:SerializedName("username")
    private val username: String?,
    @field:Expose
    @field:SerializedName("email")
    private val email: String?,
    @field:Expose
    @field:SerializedName("password")
    private val password: String?,
    @field:Expose
    @field:SerializedName("password_confirmation")
    private val passwordConfirmation: String?,
    @field:Expose
    @field:SerializedName("first_name")
    private val firstName: String?,
    @field:Expose
    @field:SerializedName("last_name")
    private val lastName: String?,
    @field:Expose
    @field:SerializedName("dob")
    private val dob: String?,
    @field:Expose
    @field:SerializedName("phone")
    private val phone: String?,
    @field:Expose
    @field:SerializedName("city")
    private val city: String?,
    @field:Expose
    @field:SerializedName("street1")
    private val street1: String?,
    @field:Expose
    @field:SerializedName("us_state_id")
    private val usStateId: String?,
    @field:Expose
    @field:SerializedName("zipcode")
    private val zipcode: String?,
    @field:Expose
    @field:SerializedName("voipToken")
    private val voipToken: String?,
    @field:Expose
    @field:SerializedName("notification_subscription_enabled")
    private val notificationSubscriptionEnabled: Boolean,
    @field:Expose
    @field:SerializedName("agree_to_terms")
    private val agreeToTerms: Int = 1,
    @field:Expose
    @field:SerializedName("two_factor_required")
    private val twoFactorRequired: Boolean = true
) {
    // Builds a fresh Gson on each call, and excluding fields without Expose keeps any field that
    // lacks the annotation out of the tree.
    fun toJsonObject(): JsonObject =
        GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .toJsonTree(this)
            .asJsonObject

    // Replaces the data-class default with the same Expose-filtered JSON that toJsonObject
    // produces, written as compact text.
    override fun toString(): String =
        GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .toJson(this)
}
