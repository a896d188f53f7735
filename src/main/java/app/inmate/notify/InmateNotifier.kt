/*
 * Shows a low-balance warning for an inmate through the notification store's call DAO. A non-blank
 * message is shown as custom content. A null or blank message falls back to the balance store's
 * default message.
 */
package app.inmate.notify

import app.notification.payload.LowBalanceData
import app.notification2.NotificationStore
import balance.BalanceStore

class InmateNotifier(
    private val notifications: NotificationStore,
    private val balances: BalanceStore,
) {

    suspend fun notifyType(
        inmateId: String,
        inmateName: String,
        type: LowBalanceData.LowBalanceType,
        message: String?,
    ) {
        if (!message.isNullOrBlank()) {
            notifications.callDao.showLowBalanceWarningWithCustomContent(inmateId, inmateName, type, message)
        } else {
            notifications.callDao.showLowBalanceWarning(inmateId, inmateName, type, balances.defaultMessage())
        }
    }
}
