/*
 * Callback contract whose implementers receive each delivered push `Event`.
 */
package app.push.bridge

import app.events.Event

interface PushMessageListener {
    fun onPushReceived(event: Event)
}
