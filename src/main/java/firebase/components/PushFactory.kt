/*
 * Builds an event from a push data map. It reads the message id, message and type, then asks each
 * PushEventMapper in turn to adapt the payload. A recognized type always produces a pair: the
 * first adapted event, or an UnknownEvent when no mapper matches or one throws. Both failure cases
 * are logged and recorded with CrashReporter.
 */
package firebase.components

import crash.CrashReporter
import app.events.Event
import app.events.EventType
import javax.inject.Provider
import push.PushEventMapper
import timber.log.Timber

class PushFactory(
  private val pushAdapters: Provider<Set<@JvmSuppressWildcards PushEventMapper>>,
  private val crashlytics: CrashReporter,
) {

  fun adapt(
    data: Map<String, String>,
  ): Pair<EventType, Event>? {
    val messageId = messageIdOf(data)
    val message = messageOf(data)
    // A missing or blank "messageType", or one EventType.findByType cannot resolve, returns null
    // and no event at all.
    val type = typeOf(data) ?: return null
    var adapted: Event? = null
    try {
      // The first adapter that recognizes the push wins.
      for (adapter in pushAdapters.get()) {
        val event = adapter.adapt(
          id = messageId,
          type = type,
          message = message,
          data = data,
        )
        if (event != null) {
          adapted = event
          break
        }
      }
      if (adapted != null) {
        return type to adapted
      }
    } catch (throwable: Throwable) {
      val message =
        "Error during adapting push event data for type $type. Unknown event will be emitted. " +
        "Payload: $data"
      Timber.tag(TAG).e(throwable, message)
      crashlytics.recordException(message, throwable)
      return type to Event.UnknownEvent(messageId, message, type.stringType, data, throwable)
    }
    // Reached only when every adapter returned null. This case is still reported as an exception,
    // wrapped in an IllegalStateException.
    val notAdaptedMessage = "Push with type: $type was not adapted by any adapter. Unknown event will be " +
                  "emitted. " +
                  "Payload: $data"
    Timber.tag(TAG).w(notAdaptedMessage)
    crashlytics.recordException(notAdaptedMessage, IllegalStateException(notAdaptedMessage))
    return type to Event.UnknownEvent(messageId, notAdaptedMessage, type.stringType, data)
  }

  /**
   * Without "google.message_id", every such push shares the literal id "message_id".
   */
  private fun messageIdOf(data: Map<String, String>): String =
    data["google.message_id"] ?: "message_id"

  private fun messageOf(data: Map<String, String>): String? = data["message"]

  private fun typeOf(data: Map<String, String>): EventType? = data["messageType"]?.takeIf {
    it.isNotBlank()
  }?.let { EventType.findByType(it) }

  companion object {
    private const val TAG = "PushFactory"
  }
}
