/*
 * Posts a notification under an integer id and cancels by a list of ids or all at once.
 */
package app.notification2

import android.app.Notification

interface NotificationController {
    fun showNotification(id: Int, notification: Notification)
    fun cancelByIds(ids: List<Int>)
    fun cancelAll()
}
