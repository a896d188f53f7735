package app.response

import com.google.gson.annotations.SerializedName

/**
 * The access token for a call's Twilio room.
 */
data class TwilioTokenResponse(
  @field:SerializedName("token") val token: String
)
