package app.user

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The signed-in visitor, as the backend describes it after sign-in or sign-up.
 */
@Entity
data class User(
    @PrimaryKey val id: String,
    @SerializedName("visitor_id") val visitorId: String?,
    val created: String?,
    val pin: String?,
    val dob: Date?,
    val email: String?,
    val phone: String?,
    val city: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("middle_name") val middleName: String?,
    val street1: String?,
    @SerializedName("username") val userName: String?,
    @SerializedName("zipcode") val zipCode: String?,
    @SerializedName("us_state") val usState: String?,
    @SerializedName("is_admin") val isAdmin: Boolean,
    @SerializedName("photo_id_image_url") val photoIdImageUrl: String?,
    @SerializedName("selfie_image_url") val selfieImageUrl: String?,
    @SerializedName("person_image_url") val personImageUrl: String?,
    @SerializedName("photo_id_url") val photoIdUrl: String?,
    @SerializedName("notification_subscription_enabled") val isNotificationSubscriptionEnabled: Boolean,
    @SerializedName("is_verified") val isVerified: Boolean
) {
    /** The name shown with the visitor's own messages. */
    val name: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
