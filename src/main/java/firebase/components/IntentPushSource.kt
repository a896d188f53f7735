/*
 * Turns an Intent that carries a push payload into an event. It extracts the developer-defined
 * keys from the Intent's extras and passes them to PushFactory. An Intent with no extras yields
 * null.
 */
package firebase.components

import android.content.Intent
import android.os.Bundle
import app.events.Event
import app.events.EventType
import app.push.bridge.IntentResolver
import com.google.firebase.messaging.Constants

class IntentPushSource(private val pushFactory: PushFactory) : IntentResolver {

  override fun resolveIntent(intent: Intent): Pair<EventType, Event>? {
    val extras: Bundle = intent.extras ?: return null
    val data = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(extras)
    return pushFactory.adapt(data)
  }
}
