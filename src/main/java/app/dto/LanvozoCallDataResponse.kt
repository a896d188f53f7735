/*
 * Gson-mapped server address, identifiers and access token returned for a Lanvozo call; every
 * field is declared non-null String.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class LanvozoCallDataResponse(
        @SerializedName("lanvozoServerUrl") val lanvozoServerUrl: String,
        @SerializedName("applicationId") val applicationId: String,
        @SerializedName("deviceId") val deviceId: String,
        @SerializedName("userId") val userId: String,
        @SerializedName("channelId") val channelId: String,
        @SerializedName("messageChannelId") val messageChannelId: String,
        @SerializedName("accessToken") val accessToken: String
)
