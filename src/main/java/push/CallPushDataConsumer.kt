/*
 * Turns the flat key/value data of a VoIP call push into an IncomingCallData event. parseVoipCall
 * checks the mandatory call id, public id and protocol, throws if any is missing, and fills the
 * remaining fields with defaults. adapt wraps the call in runCatching, so a failure is logged,
 * sent to the crash reporter with the full payload and turned into a null result rather than
 * propagating.
 */
package push

import app.events.Event
import app.events.EventType
import app.notification.payload.IncomingCallData
import app.call.CallProtocol
import crash.CrashReporter
import java.math.BigDecimal
import timber.log.Timber
import util.temporal.TemporalCodec

class CallPushDataConsumer(
    private val crashlytics: CrashReporter,
) : PushEventMapper {
    private fun parseVoipCall(data: @JvmSuppressWildcards Map<String, String>): IncomingCallData {
        val callId = data["call_id"]

        // Null, empty or whitespace-only values fail here with IllegalArgumentException, which
        // adapt catches.
        require(!callId.isNullOrBlank()) { "Push not contains call ID which is mandatory" }

        val publicCallId = data["pub_id"]

        require(!publicCallId.isNullOrBlank()) { "Push not contains public call ID which is mandatory" }

        val protocolName = data["protocol_calling"]

        // The protocol is matched by exact apiName; an absent or unrecognised value leaves
        // protocol null and fails the check below.
        val protocol = CallProtocol.entries.firstOrNull { protocol -> protocol.apiName == protocolName }

        requireNotNull(protocol) {
            "Unknown type of protocol. " +
                "Protocol received from push: $protocolName. " +
                "Call ID: $callId"
        }
        val creditBalanceStr = data["inmate_credit_balance"]
        // Missing or non-numeric balances fall back to zero, e.g. "12.50" becomes 12.50 while
        // "abc" becomes 0.
        val creditBalance: BigDecimal = creditBalanceStr?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // Optional text fields default to empty strings and account stays nullable. The two flags
        // default to false when parseBoolean returns null.
        return IncomingCallData(
            id = callId,
            protocol = protocol,
            inmateCreditBalance = creditBalance,
            inmateId = data["inmate_id"].orEmpty(),
            facilityId = data["prison_id"].orEmpty(),
            publicId = publicCallId,
            inmateName = data["inmate_name"].orEmpty(),
            account = data["account"],
            recorded = TemporalCodec.parseBoolean(data["recorded"]) ?: false,
            extensionPossible = TemporalCodec.parseBoolean(data["isExtensionPossible"]) ?: false,
        )
    }

    override fun adapt(
        id: String?,
        type: EventType,
        message: String?,
        data: @JvmSuppressWildcards Map<String, String>,
    ): Event? =
        when (type) {
            EventType.KnownEventType.VoipPush -> {
                // This catches anything thrown while parsing, not only the require failures.
                runCatching {
                    parseVoipCall(data)
                }.fold(
                    onSuccess = { callPushData ->
                        Timber.tag("CallPushDataConsumer")
                            .d("Consuming voip call push data for call ID: ${callPushData.id} and sending it to Push emitter.")
                        Event.IncomingCallEvent(
                            id = id,
                            message = message,
                            data = callPushData
                        )
                    },
                    onFailure = { throwable ->
                        Timber.tag("CallPushDataConsumer")
                            .e(throwable, "Unable to consume voip push.")
                        crashlytics.recordException(
                            message = "Unable to consume voip push. Payload could be invalid. Payload: $data",
                            exception = throwable
                        )
                        null
                    }
                )
            }

            else -> null // Not supported
        }
}
