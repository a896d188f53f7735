/*
 * Declares reading a CallModel, or an action with its CallModel, from an Intent; both may return
 * null.
 */
package call.notification

import android.content.Intent
import app.call3.CallModel
import callaction.CallAction

interface CallIntentParser {
    fun parseCall(intent: Intent): CallModel?
    fun parseIntent(intent: Intent): Pair<CallAction, CallModel>?
}
