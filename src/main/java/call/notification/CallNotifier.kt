/*
 * Declares handling a call, building its Notification and giving its priority, with a parser for
 * call Intents.
 */
package call.notification

import android.app.Notification
import app.call3.CallModel

interface CallNotifier {
    val parser: CallIntentParser
    suspend fun handleCall(call: CallModel)
    fun buildNotification(call: CallModel): Notification
    fun getPriority(call: CallModel): Int
}
