/*
 * Routes push events to handlers: online events pass their id and message to the online handler,
 * approval events pass the inmate name to the notifier, and all others are dropped.
 */
package inmate.push

import app.events.Event
import app.events.InmateApprovedEvent
import app.events.InmateOnlineEvent
import app.inmate3.InmateNotifier
import app.inmate3.InmateOnlineEventHandler
import app.push.bridge.PushMessageListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class InmatePushConsumer(
    private val inmateOnlineHandler: InmateOnlineEventHandler,
    private val inmateApprovedHandler: InmateNotifier,
) : PushMessageListener {

    /**
     * SupervisorJob keeps one failing handler coroutine from cancelling the scope; Main.immediate
     * starts work without re-dispatch when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onPushReceived(push: Event) {
        if (push is InmateOnlineEvent) {
            scope.launch {
                inmateOnlineHandler.handleFor(
                    push.data.id,
                    push.data.message
                )
            }
        } else if (push is InmateApprovedEvent) {
            scope.launch {
                inmateApprovedHandler.notifyInmate(push.inmateName)
            }
        }
    }

}
