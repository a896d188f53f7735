/*
 * Parses a call's connection details from JSON. toCallData copies each one unchanged into
 * CallData, where messageChannelId becomes msgChannelId.
 */
package app.response

import app.domain.CallData
import com.google.gson.annotations.SerializedName

data class LanvozoCallDataResponse(
  @field:SerializedName("lanvozoServerUrl") var lanvozoServerUrl: String,
  @field:SerializedName("applicationId") var applicationId: String,
  @field:SerializedName("deviceId") var deviceId: String,
  @field:SerializedName("userId") var userId: String,
  @field:SerializedName("channelId") var channelId: String,
  @field:SerializedName("messageChannelId") var messageChannelId: String,
  @field:SerializedName("accessToken") var accessToken: String
) {
  fun toCallData() = CallData(
    lanvozoServerUrl = lanvozoServerUrl,
    applicationId = applicationId,
    deviceId = deviceId,
    userId = userId,
    channelId = channelId,
    msgChannelId = messageChannelId,
    accessToken = accessToken
  )
}
