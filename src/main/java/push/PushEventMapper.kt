package push

import app.events.Event
import app.events.EventType

/**
 * Implementations return null for any EventType outside the set they handle.
 */
interface PushEventMapper {
    /**
     * Inspects push remote message and ensures that current event mapper can use that data to map correctly into
     * target event.
     *
     * @return Valid event based on [type] or Null when mapper doesn't know this event type
     * or data is invalid and can't be mapped.
     */
    fun adapt(
        id: String?,
        type: EventType,
        message: String?,
        data: Map<String, String>,
    ): Event?
}
