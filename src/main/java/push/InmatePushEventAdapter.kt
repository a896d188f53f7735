/*
 * Maps inmate status pushes into events. InmateOnline parses JSON from the customData key with
 * Gson, while InmateApproved passes the raw itemName string through unparsed. Missing keys or
 * other event types give null.
 */
package push

import app.events.Event
import app.events.EventType
import app.events.InmateApprovedEvent
import app.events.InmateOnlineEvent
import app.notification.payload.InmateOnlineData
import com.google.gson.Gson
import crash.CrashReporter

class InmatePushEventAdapter(
    private val gson: Gson,
    private val crashlytics: CrashReporter,
) : PushEventMapper {
    private fun getItemName(data: @JvmSuppressWildcards Map<String, String>): String? {
        return data["itemName"]
    }

    private fun parseCustomData(data: @JvmSuppressWildcards Map<String, String>): InmateOnlineData? {
        // This reads customData, not itemName as the other parsers do; malformed JSON makes Gson
        // throw out of adapt.
        val payload = data["customData"] ?: return null
        return gson.fromJson(payload, InmateOnlineData::class.java)
    }

    override fun adapt(
        id: String?,
        type: EventType,
        message: String?,
        data: Map<String, String>,
    ): Event? =
        when (type) {
            EventType.KnownEventType.InmateOnline -> parseCustomData(data)?.let { event ->
                InmateOnlineEvent(
                    id = id,
                    message = message,
                    event
                )
            }

            // The itemName value itself becomes the event payload, with no JSON parsing.
            EventType.KnownEventType.InmateApproved -> getItemName(data)?.let { event ->
                InmateApprovedEvent(
                    id = id,
                    message = message,
                    event
                )
            }

            else -> null // Not supported
        }
}
