/*
 * Converts between the transport CallRequest, the app's CallModel and the IncomingCall the screen
 * takes, mapping the two protocols to each other and to call engines. toCall stamps the model with
 * the device's current local time and leaves both connection times null, so every model built from
 * a request starts out unconnected.
 */
package app.call.mapper

import app.account.AccountType
import app.call3.CallModel
import app.call.CallProtocol
import app.chat.CallEngine
import app.chat.IncomingCall
import app.core.CallRequest
import app.dto.Protocol
import java.math.BigDecimal
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

object CallModelMapper {

    /**
     * A missing credit balance in the request becomes BigDecimal.ZERO, so the model's balance is
     * never null.
     */
    fun toCall(call: CallRequest): CallModel {
        return CallModel(
            callId = call.callId,
            createdAt = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
            protocol = when (call.protocol) {
                // The when has no else branch, so adding a Protocol constant breaks compilation
                // here until it is mapped.
                Protocol.WEBRTC -> CallProtocol.WebRtc
                Protocol.LANVOZO -> CallProtocol.LanvoZo
            },
            inmateId = call.inmateId,
            creditBalance = call.creditBalance ?: BigDecimal.ZERO,
            connectedAt = null,
            disconnectedAt = null,
            pubId = call.pubId,
            inmateName = call.inmateName,
            accountType = call.accountType,
            extensionPossible = call.extensionPossible
        )
    }

    /**
     * This is not a full round trip. siteServerUrl is always null and isGroup is always false.
     * createdAt and the connection times are dropped.
     */
    fun toCallRequest(call: CallModel): CallRequest {
        return CallRequest(
            callId = call.callId,
            protocol = when (call.protocol) {
                // This reverses the protocol mapping in toCall, and WebRtc and LanvoZo map back
                // one to one.
                CallProtocol.WebRtc -> Protocol.WEBRTC
                CallProtocol.LanvoZo -> Protocol.LANVOZO
            },
            creditBalance = call.creditBalance,
            inmateId = call.inmateId,
            pubId = call.pubId,
            inmateName = call.inmateName,
            siteServerUrl = null,
            isGroup = false,
            accountType = call.accountType,
            extensionPossible = call.extensionPossible
        )
    }

    /** The call as the incoming-call screen takes it: the account by its backend name. */
    fun toIncomingCall(call: CallModel): IncomingCall = IncomingCall(
        callId = call.callId,
        engine = if (call.protocol == CallProtocol.LanvoZo) CallEngine.LANVOZO else CallEngine.WEBRTC,
        credit = call.creditBalance.toPlainString(),
        inmateId = call.inmateId,
        pubId = call.pubId,
        fullName = call.inmateName,
        account = call.accountType?.let(AccountType::toValue),
        extensionPossible = call.extensionPossible
    )
}
