/*
 * Creates the intents and PendingIntents that open the incoming-call activity for a call, and
 * reads them back. Each intent comes from createBaseIntent, which attaches the call with
 * putCallData and sets the launch flags; the action variants only add an intent action.
 * parseIntent needs both call data and an action equal to some CallAction's action, and returns
 * null otherwise.
 */
package app.call6

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.call3.CallModel
import call.notification.CallIntentParser
import callaction.CallAction
import visitor.notification.getCallData
import visitor.notification.putCallData

class CallIntentProvider(
    private val context: Context,
    private val incomingCallActivity: Class<out Activity>,
) : CallIntentParser {

    fun createPendingIntent(call: CallModel): PendingIntent {
        val intent = createBaseIntent(call)

        // The content intent carries no action, so parseIntent returns null for it, while
        // parseCall still recovers the call.
        return PendingIntent.getActivity(
            context,
            call.callId.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun createTypedPendingIntent(type: CallAction, call: CallModel): PendingIntent =
        createActionPendingIntent(type.action, call)

    private fun createActionPendingIntent(action: String, call: CallModel): PendingIntent {
        val intent = createActionIntent(action, call)

        // This uses the same request code as the launch intent. PendingIntents are also matched by
        // intent action, so Answer, Decline and launch stay distinct. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing match.
        return PendingIntent.getActivity(
            context,
            call.callId.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createActionIntent(intentAction: String, call: CallModel): Intent =
        createBaseIntent(call).apply {
            action = intentAction
        }

    private fun createBaseIntent(call: CallModel): Intent =
        Intent(context, incomingCallActivity).apply {
            putCallData(call)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

    override fun parseCall(intent: Intent): CallModel? = intent.getCallData()

    override fun parseIntent(intent: Intent): Pair<CallAction, CallModel>? {
        val call = parseCall(intent) ?: return null
        val action = intent.action
            ?.takeIf(String::isNotBlank)
            ?: return null
        val callAction = CallAction.entries.firstOrNull { it.action == action } ?: return null
        return callAction to call
    }
}
