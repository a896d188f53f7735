/*
 * Copies the seven connection fields from the response, in constructor order, into parameters.
 */
package app.call4

import app.dto.LanvozoCallDataResponse

fun LanvozoCallDataResponse.toLanvoZoParameters(): LanvoZoParameters{
    return LanvoZoParameters(lanvozoServerUrl, applicationId,
        deviceId, userId, channelId, messageChannelId, accessToken)
}
