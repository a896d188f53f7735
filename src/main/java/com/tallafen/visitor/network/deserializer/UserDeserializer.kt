/*
 * Builds the app's User in two stages. The JSON is first read into a SignUpResponse with a Gson
 * built just for this call, and then its fields are converted and merged with the stored user from
 * the DataSource. Failures in the first stage are logged and give null instead of an exception.
 */
package com.tallafen.visitor.network.deserializer

import app.dto.SignUpResponse
import app.media.data.MediaCapture
import app.media.data.DataSource
import app.user.User
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import timber.log.Timber

class UserDeserializer(
    private val userProvider: DataSource
) : JsonDeserializer<User> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): User? {
        // Any exception from reading the response is logged and ends in null, and a null result
        // from fromJson also returns null.
        val dto = try {
            GsonBuilder()
                .e(MediaCapture::class.java, UserPhotoDeserializer())
                .create()
                .fromJson(json, SignUpResponse::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            null
        } ?: return null

        // dob must be month/day/year with slashes. Any other layout throws ParseException, which
        // the catch above does not cover.
        val dob = SimpleDateFormat("MM/dd/yyyy").parse(dto.dob)
        // Image URLs missing from the response fall back to the stored user's.
        val current = userProvider.getPayload()
        // isAdmin is true when either admin flag is the string "1". Thumbnail URLs fall back to
        // the stored user, but full-size URLs do not, so they become null when the response has no
        // capture.
        return User(
            id = dto.id,
            visitorId = dto.visitorId,
            created = dto.created,
            pin = dto.pin,
            dob = dob,
            email = dto.email,
            phone = dto.phone,
            city = dto.city,
            firstName = dto.firstName,
            lastName = dto.lastName,
            middleName = dto.fullName,
            street1 = dto.street1,
            userName = dto.username,
            zipCode = dto.zipcode,
            usState = dto.usStateAbbreviation,
            isAdmin = dto.isAdmin == "1" || dto.isMegaAdmin == "1",
            photoIdImageUrl = dto.photoIdCapture?.thumbnailUrl ?: current?.photoIdImageUrl,
            selfieImageUrl = dto.personCapture?.thumbnailUrl ?: current?.selfieImageUrl,
            personImageUrl = dto.personCapture?.url,
            photoIdUrl = dto.photoIdCapture?.url,
            isNotificationSubscriptionEnabled = dto.notificationSubscriptionEnabled == "1",
            isVerified = dto.isSignupVerified
        )
    }
}
