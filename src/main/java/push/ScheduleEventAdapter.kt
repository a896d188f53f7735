/*
 * Maps a ScheduleChanged push into a ScheduleChangedEvent by parsing the JSON under itemName with
 * Gson and attaching the push id and message. All other types give null.
 */
package push

import app.events.Event
import app.events.EventType
import app.events.ScheduleChangedEvent
import app.notification.payload.ScheduleChangedData
import com.google.gson.Gson
import crash.CrashReporter
import timber.log.Timber

class ScheduleEventAdapter(
    private val gson: Gson,
    private val crashlytics: CrashReporter,
) : PushEventMapper {
    private fun getItemName(data: @JvmSuppressWildcards Map<String, String>): String? {
        return data["itemName"]
    }

    private fun parseSchedule(data: @JvmSuppressWildcards Map<String, String>): ScheduleChangedData? {
        // A missing itemName yields null; malformed JSON throws from Gson and leaves adapt after
        // the finally block runs.
        val payload = getItemName(data) ?: return null
        return gson.fromJson(payload, ScheduleChangedData::class.java)
    }

    override fun adapt(
        id: String?,
        type: EventType,
        message: String?,
        data: Map<String, String>,
    ): Event? =
        when (type) {
            EventType.KnownEventType.ScheduleChanged -> try {
                parseSchedule(data)?.let { scheduleChangedData ->
                    ScheduleChangedEvent(
                        id = id,
                        message = message,
                        data = scheduleChangedData,
                    )
                }
            } finally {
                // This runs for every ScheduleChanged push, successful or not, so each one is
                // logged with a fresh IllegalStateException and recorded as a non-fatal in the
                // crash reporter.
                val msg =
                    "Currently marked as deprecated push event ($type) type was adapted as push event. Check code and remove deprecated flag."
                val throwable = IllegalStateException(msg)
                Timber.tag("ScheduleEventAdapter").e(throwable, msg)
                crashlytics.recordException(msg, throwable)
            }

            else -> null // Not supported
        }
}
