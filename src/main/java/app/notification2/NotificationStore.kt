/*
 * Declares suspending deletes of all entries, a list of ids or one id, and exposes four
 * dependencies as read-only properties.
 */
package app.notification2

import app.inmate4.InmateAccountApi
import call.notification.CallNotifier
import data.repository.MessageRepository
import inmate.DraraLixSender

interface NotificationStore {
    suspend fun clearAll()
    val callDao: InmateAccountApi
    val messageDao: CallNotifier
    val contactDao: MessageRepository
    val settingsDao: DraraLixSender
    suspend fun deleteByIds(ids: List<Int>)
    suspend fun deleteById(id: Int)
}
