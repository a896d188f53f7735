package app.response

import app.domain.CallData
import s9.c_2

data class LanvozoCallDataResponse(
  @field:c_2("lanvozoServerUrl") var lanvozoServerUrl: String,
  @field:c_2("applicationId") var applicationId: String,
  @field:c_2("deviceId") var deviceId: String,
  @field:c_2("userId") var userId: String,
  @field:c_2("channelId") var channelId: String,
  @field:c_2("messageChannelId") var messageChannelId: String,
  @field:c_2("accessToken") var accessToken: String
) {
  /**
   * messageChannelId maps to msgChannelId; renaming a field on either side must keep this pairing.
   */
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
