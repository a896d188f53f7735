/*
 * Turns each incoming call model into a call request and starts the foreground incoming call
 * service only when its call id differs from the last one seen.
 */
package app.legacy

import android.content.Context
import androidx.core.content.ContextCompat
import app.call.api.CallListener
import app.call.mapper.CallModelMapper
import app.call3.CallModel
import app.core.CallRequest
import com.tallafen.visitor.model.IncomingCallService
import timber.log.Timber

/**
 * Starts the incoming call service whenever information about a different call arrives.
 */
class IncomingCallHandler(private val context: Context) : CallListener {

    /**
     * Last call request seen, compared against each update so that repeated updates for one call
     * do not start the service again.
     */
    private var currentCall: CallRequest? = null

    override fun onCall(call: CallModel) {
        updateCall(CallModelMapper.toCallRequest(call))
    }

    fun updateCall(call: CallRequest) {
        // The lock keeps the read and replacement of currentCall atomic, so two concurrent updates
        // for the same new call start the service once.
        synchronized(this) {
            val referentialCall = currentCall
            currentCall = call
            Timber.tag("IncomingCallHandler").v("New information about call: ${call.callId}")

            if (isDifferentCall(referentialCall, call)) {
                startIncomingService(call)
            }
        }
    }

    /**
     * True when there is no earlier call or id, or when the ids differ, so updates a, a, b start
     * the service for the first a and for b.
     */
    private fun isDifferentCall(referentialCall: CallRequest?, call: CallRequest): Boolean {
        return referentialCall?.callId == null
                || referentialCall?.callId != call.callId
    }

    private fun startIncomingService(call: CallRequest) {
        Timber.tag("IncomingCallHandler").v("Starting incoming call service for call: ${call.callId}")
        val serviceIntent = IncomingCallService.createIntent(context, call)
        ContextCompat.startForegroundService(context, serviceIntent)
    }

    companion object
}
