/*
 * Maps balance-related push payloads into events. For a RequestFunds or LowBalance push, Gson
 * parses the JSON under the itemName key into the matching data class, which is then wrapped with
 * the push id and message. Any other event type yields null, and so does a missing itemName.
 */
package push

import app.events.Event
import app.events.EventType
import app.events.LowBalanceEvent
import app.events.RequestFundsEvent
import app.notification.payload.LowBalanceData
import app.notification.payload.RequestFundsData
import com.google.gson.Gson
import crash.CrashReporter
import timber.log.Timber

class BalanceEventAdapter(
    private val gson: Gson,
    private val crashlytics: CrashReporter,
) : PushEventMapper {
    private fun getItemName(data: @JvmSuppressWildcards Map<String, String>): String? {
        return data["itemName"]
    }

    private fun parseLowBalance(data: @JvmSuppressWildcards Map<String, String>): LowBalanceData? {
        // A missing itemName returns null, while a present but malformed JSON string makes Gson
        // throw out of adapt.
        val payload = getItemName(data) ?: return null
        return gson.fromJson(payload, LowBalanceData::class.java)
    }

    private fun parseRequestFunds(data: @JvmSuppressWildcards Map<String, String>): RequestFundsData? {
        val payload = getItemName(data) ?: return null
        return gson.fromJson(payload, RequestFundsData::class.java)
    }

    override fun adapt(
        id: String?,
        type: EventType,
        message: String?,
        data: Map<String, String>,
    ): Event? =
        when (type) {
            EventType.KnownEventType.RequestFunds -> {
                try {
                    parseRequestFunds(data)?.let { event ->
                        RequestFundsEvent(
                            id = id,
                            message = message,
                            event
                        )
                    }
                } finally {
                    // The finally block runs on every RequestFunds push, whether parsing succeeds,
                    // yields null or throws, so each one is logged and sent to the crash reporter
                    // as a non-fatal.
                    val msg =
                        "Currently marked as deprecated push event ($type) type was adapted as push event. Check code and remove deprecated flag."
                    val throwable = IllegalStateException(msg)
                    Timber.tag("BalanceEventAdapter").e(throwable, msg)
                    crashlytics.recordException(msg, throwable)
                }
            }

            // Unlike RequestFunds, this branch reports nothing to the crash reporter.
            EventType.KnownEventType.LowBalance -> parseLowBalance(data)?.let { event ->
                LowBalanceEvent(
                    id = id,
                    message = message,
                    event
                )
            }

            else -> null // Not supported
        }
}
