/*
 * Logs each push event's class name, then hands the event to every registered PushMessageListener
 * in the set's iteration order.
 */
package firebase.components

import app.events.Event
import app.push.bridge.PushMessageListener
import javax.inject.Provider
import timber.log.Timber

class PushEmitter(
  private val dataConsumers: Provider<Set<@JvmSuppressWildcards PushMessageListener>>,
) {

  fun emit(push: Event) {
    logEvent(push)
    // The Provider is read on every emit, so the listener set is resolved per call rather than
    // once at construction.
    val consumers = dataConsumers.get()
    consumers.forEach { consumer -> consumer.onPushReceived(push) }
  }

  private fun logEvent(push: Event) {
    Timber.tag(TAG).d("Emitting push event ${push::class.simpleName}")
  }

  companion object {
    private const val TAG = "PushEmitter"
  }
}
