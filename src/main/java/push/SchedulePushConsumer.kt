package push

import app.events.Event
import app.events.ScheduleChangedEvent
import app.notification2.NotificationStore
import app.push.bridge.PushMessageListener
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Shows a visit's confirmation or cancellation, with the push's text, through the store's schedule
 * notifications. Events of any other type are ignored.
 */
class SchedulePushConsumer(
    private val notifications: NotificationStore,
    dispatchers: Dispatchers,
) : PushMessageListener {

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.ui)

    override fun onPushReceived(event: Event) {
        if (event !is ScheduleChangedEvent) return
        scope.launch {
            with(event.data) {
                notifications.settingsDao.showScheduleUpdate(inmateId, inmateName, type, timeSlot, event.message.orEmpty())
            }
        }
    }
}
