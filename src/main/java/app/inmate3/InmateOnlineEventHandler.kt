/*
 * Handles one inmate-online event: calls callDao.showIsOnline with id and name first, then fetches
 * that inmate's details from the repository.
 */
package app.inmate3

import app.notification2.NotificationStore
import app.repository.InmateRepository

class InmateOnlineEventHandler(
    private val notifications: NotificationStore,
    private val legacySupport: InmateRepository
) {
    suspend fun handleFor(inmateId: String, inmateName: String) {
        notifications.callDao.showIsOnline(inmateId, inmateName)
        legacySupport.fetchInmateDetails(inmateId)
    }
}
