/*
 * Forwards an inmate's name to the store's callDao.showIsApproved, nothing more.
 */
package app.inmate3

import app.notification2.NotificationStore

class InmateNotifier(private val notifications: NotificationStore) {
    suspend fun notifyInmate(inmateName: String) {
        notifications.callDao.showIsApproved(inmateName)
    }
}
