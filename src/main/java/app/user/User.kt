package app.user

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The signed-in visitor, as the backend describes it after sign-in or sign-up.
 */
@Entity
data class User(
    @PrimaryKey val id: String,
    val visitorId: String?,
    val created: String?,
    val pin: String?,
    val dob: Date?,
    val email: String?,
    val phone: String?,
    val city: String?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val street1: String?,
    val userName: String?,
    val zipCode: String?,
    val usState: String?,
    val isAdmin: Boolean,
    val photoIdImageUrl: String?,
    val selfieImageUrl: String?,
    val personImageUrl: String?,
    val photoIdUrl: String?,
    val isNotificationSubscriptionEnabled: Boolean,
    val isVerified: Boolean
)
