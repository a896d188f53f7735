/*
 * Turns the data map of a push message into an IncomingCall, or null when a required field is
 * absent. callId, inmateId, publicUserId and inmateName must be present, while credit and
 * accountName may stay null.
 */
package app.push

import app.chat.CallEngine
import app.chat.IncomingCall
import com.google.firebase.messaging.RemoteMessage

class CallMessageParser private constructor() {
    companion object {
        fun parseCall(message: RemoteMessage): IncomingCall? {
            val data = message.data

            val callId = data["call_id"]
            // Any value other than "webrtc", including a missing key, selects LANVOZO.
            val engine = if (data["protocol_calling"] == "webrtc") CallEngine.WEBRTC else CallEngine.LANVOZO
            val credit = data["inmate_credit_balance"]
            val inmateId = data["inmate_id"]
            val publicUserId = data["pub_id"]
            val inmateName = data["inmate_name"]
            val accountName = data["account"]
            // A missing key, or any value other than "true" (case ignored), gives false.
            val extensionPossible = data["isExtensionPossible"].toBoolean()

            // For example, data holding call_id, inmate_id and pub_id but no inmate_name returns
            // null.
            if (callId != null && inmateId != null && publicUserId != null && inmateName != null) {
                return IncomingCall(callId, engine, credit, inmateId, publicUserId, inmateName, accountName, extensionPossible)
            }

            return null
        }
    }
}
