/*
 * Builds a User from user JSON in two steps. The JSON is first parsed into UserResponse with a
 * Gson that reads each Link through SafeLinkDeserializer. The fields are then copied into User.
 * Along the way the birth date text becomes a Date, the "1" flags become booleans, and missing QR
 * links fall back to the user already stored in authHolder.
 */
package network

import auth.AuthHolder
import auth.Link
import auth.User
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import app.response.UserResponse
import timber.log.Timber

class UserInfoDeserializer(private val authHolder: AuthHolder) : JsonDeserializer<User> {
    @Suppress("TooGenericExceptionCaught")
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): User? {
        val response: UserResponse

        try {
            // With this adapter, a bad link turns into a null link instead of failing the whole
            // parse.
            val safeLinkDeserializer =
                GsonBuilder().registerTypeAdapter(Link::class.java, SafeLinkDeserializer()).create()

            // fromJson gives null for JSON null, and this method then returns null.
            response = safeLinkDeserializer.fromJson(json, UserResponse::class.java)
                ?: return null
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }

        // The pattern is month, then day, then year, so "03/15/1990" is read as the fifteenth of
        // March, in the default time zone.
        val birthDate = SimpleDateFormat("MM/dd/yyyy").parse(response.birthDate)

        return User(
            id = response.id,
            profileId = response.profileId,
            login = response.login,
            cardNo = response.cardNo,
            birthDate = birthDate,
            discount = response.discount,
            email = response.email,
            emailValidated = response.emailValidated,
            phoneNumber = response.phoneNumber,
            phoneValidated = response.phoneValidated,
            balance = response.balance,
            monthPurchase = response.monthPurchase,
            totalPurchase = response.totalPurchase,
            qrCodeToken = response.qrCodeToken,
            qrColor = response.qrColor,
            // Falls back to the links of the currently stored user
            qrUrlLink = response.qrLink?.url ?: authHolder.user?.qrUrlLink,
            qrSmallUrlLink = response.qrSmallLink?.url ?: authHolder.user?.qrSmallUrlLink,
            qrBitmap = response.qrBitmap,
            isQrAccess = response.qrAccess == IS_TRUE || response.secondaryQrAccess == IS_TRUE,
            isQrRemote = response.qrRemote == IS_TRUE,
            qrUrlLinkUserId = response.qrLink?.userId,
            qrSmallUrlLinkUserId = response.qrSmallLink?.userId
        )
    }

    private companion object {
        /**
         * Flags count as set only when equal to "1". For example, a qrAccess of "0" with a
         * secondaryQrAccess of "1" still makes isQrAccess true.
         */
        const val IS_TRUE = "1"
    }
}
