package app.push.bridge

import android.content.Intent
import app.events.Event
import app.events.EventType

interface IntentResolver {
    /**
     * Resolves the given intent into a push event type and its data.
     *
     * @param intent the intent containing push payload.
     * @return The parsed push event type and data.
     */
    fun resolveIntent(intent: Intent): Pair<EventType, Event>?
}
