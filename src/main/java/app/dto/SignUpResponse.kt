/*
 * Holds the account record returned after sign-up, filled by Gson through each SerializedName key.
 * Many yes/no flags such as is_admin, is_visitor and should_record arrive as Strings, so callers
 * compare text rather than test a Boolean. Only can_text_message, can_video_message and
 * signup_verified are real Booleans, and the last is exposed as verified. Fields typed Any? accept
 * whatever JSON shape Gson builds for an untyped value, so by default a number there comes back as
 * a Double and an object as a map.
 */
package app.dto

import app.media.MediaCapture
import com.google.gson.annotations.SerializedName

/**
 * The two MediaCapture properties sit beside the plain capture id strings person_capture_id and
 * photo_id_capture_id, and all four are nullable, so a record may carry an id without the nested
 * capture. Gson sets properties by reflection and does not honor Kotlin nullability, so a missing
 * or null key for a non-null String such as email or pin can still leave null inside. That failure
 * only appears when the property is used. Dates like created and dob stay raw Strings, with no
 * parsing here.
 */
data class SignUpResponse(

    @SerializedName("braintree_user_id")
    val braintreeUserId: Any?,
    @SerializedName("calls_free")
    val callsFree: String,
    @SerializedName("can_text_message")
    val canTextMessage: Boolean,
    @SerializedName("can_video_message")
    val canVideoMessage: Boolean,
    @SerializedName("city")
    val city: String,
    @SerializedName("code")
    val code: Any?,
    @SerializedName("code_created")
    val codeCreated: Any?,
    @SerializedName("created")
    val created: String,
    @SerializedName("device_os")
    val deviceOs: Any?,
    @SerializedName("dob")
    val dob: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("gcm_token")
    val gcmToken: Any?,
    @SerializedName("id")
    val id: String,
    @SerializedName("is_admin")
    val isAdmin: String,
    @SerializedName("is_fraud")
    val isFraud: String,
    @SerializedName("is_fraud_set_by")
    val isFraudSetBy: Any?,
    @SerializedName("is_mega_admin")
    val isMegaAdmin: String,
    @SerializedName("is_operator")
    val isOperator: String,
    @SerializedName("is_visitor")
    val isVisitor: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("message_notification_email")
    val messageNotificationEmail: Any?,
    @SerializedName("message_notification_phone")
    val messageNotificationPhone: Any?,
    @SerializedName("middle_initial")
    val middleInitial: Any?,
    @SerializedName("notification_subscription_enabled")
    val notificationSubscriptionEnabled: String,
    @SerializedName("operator_auto_delete")
    val operatorAutoDelete: Any?,
    @SerializedName("operator_id")
    val operatorId: Any?,
    @SerializedName("operator_permissions")
    val operatorPermissions: Any?,
    @SerializedName("operator_prison_id")
    val operatorPrisonId: Any?,
    @SerializedName("operator_prison_id_list")
    val operatorPrisonIdList: Any?,
    @SerializedName("operator_prison_name")
    val operatorPrisonName: Any?,
    @SerializedName("password")
    val password: String,
    @SerializedName("password_changed_on")
    val passwordChangedOn: String,
    @SerializedName("person_capture_id")
    val personCaptureId: String?,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("photo_id_capture_id")
    val photoIdCaptureId: String?,
    @SerializedName("pin")
    val pin: String,
    @SerializedName("should_record")
    val shouldRecord: String,
    @SerializedName("street1")
    val street1: String,
    @SerializedName("street2")
    val street2: Any?,
    @SerializedName("super_admin_permissions")
    val superAdminPermissions: String,
    @SerializedName("timezone")
    val timezone: Any?,
    @SerializedName("timezone_php")
    val timezonePhp: Any?,
    @SerializedName("us_state")
    val usState: String,
    @SerializedName("us_state_abbreviation")
    val usStateAbbreviation: String,
    @SerializedName("us_state_id")
    val usStateId: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("visitor_id")
    val visitorId: String,
    @SerializedName("zipcode")
    val zipcode: String,

    @SerializedName("person_capture")
    val personCapture: MediaCapture?,

    @SerializedName("photo_id_capture")
    val photoIdCapture: MediaCapture?,

    @SerializedName("signup_verified")
    val verified: Boolean,
)
