/*
 * Empties the notification store on a clear task; the reason is ignored.
 */
package app.notification6

import app.notification2.NotificationStore
import app.registry.ClearedTask
import app.session.ClearReason

class NotificationCleaner(
	private val notifications: NotificationStore
) : ClearedTask {

	override suspend fun clear(reason: ClearReason) =
		notifications.clearAll()

}
