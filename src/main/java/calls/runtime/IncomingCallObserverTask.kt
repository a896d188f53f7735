/*
 * Turns incoming-call signals from three sources into CallModel objects and hands each one to the
 * injected CallListener through dispatchCall. Push messages arrive through onPushReceived. run
 * starts two coroutines in one shared scope: one collects the Pusher stream, which PusherEventFlow
 * narrows to NewCall events and PusherEventMapper converts; the other collects heartbeat session
 * states through PriceCollector. Because the scope uses a SupervisorJob, a failure in one
 * collector does not cancel the other. Nothing from the stream or the heartbeat is observed until
 * run is called.
 */
package calls.runtime

import app.account.AccountType
import app.call.CallProtocol
import app.call.api.CallListener
import app.call3.CallModel
import app.heartbeat.HeartbeatState
import app.push.bridge.PushMessageListener
import coroutines.dispatchers.Dispatchers
import data.connection.ConnectionManager
import events2.Event as PusherEvent
import events2.Event.NewCall
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import app.pusher.api.Pusher

class IncomingCallObserverTask(
    private val pusher: Pusher,
    private val heartbeat: ConnectionManager,
    private val dispatchers: Dispatchers,
    private val callHandler: CallListener
) : Runnable, PushMessageListener {
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.cpu)

    override fun onPushReceived(push: app.events.Event) {
        // Any push other than an incoming-call event is ignored.
        if (push !is app.events.Event.IncomingCallEvent) return
        val data = push.data
        // createdAt is the time of receipt in UTC, not a time taken from the push. accountType is
        // null when no AccountType's toValue equals data.account.
        dispatchCall(CallModel(
            callId = data.id,
            createdAt = Clock.System.now().toLocalDateTime(TimeZone.UTC),
            protocol = data.protocol,
            inmateId = data.inmateId,
            creditBalance = data.inmateCreditBalance,
            connectedAt = null,
            disconnectedAt = null,
            pubId = data.publicId,
            inmateName = data.inmateName,
            accountType = AccountType.entries.firstOrNull { AccountType.toValue(it) == data.account },
            extensionPossible = data.extensionPossible
        ))
    }

    override fun run() {
        observePusher()
        observeHeartbeat()
    }

    private fun observePusher() {
        scope.launch {
            PusherEventFlow(pusher.stream())
                .collect(PusherEventMapper())
        }
    }

    private fun observeHeartbeat() {
        scope.launch {
            heartbeat.sessionStream.collect(PriceCollector())
        }
    }

    private fun dispatchCall(call: CallModel) {
        callHandler.onCall(call)
    }

    private inner class PriceCollector : FlowCollector<HeartbeatState> {
        override suspend fun emit(value: HeartbeatState) {
            if (value.calls.isNotEmpty()) {
                // Only the first listed call is dispatched, and an empty list dispatches nothing.
                val call = value.calls.first()
                // The balance comes from the heartbeat's map keyed by inmate id and falls back to
                // zero when that inmate has no entry.
                val creditBalance = value.creditBalances[call.inmateId] ?: BigDecimal.ZERO
                dispatchCall(call.copy(creditBalance = creditBalance))
            }
        }
    }

    private inner class PusherEventMapper : FlowCollector<NewCall> {
        override suspend fun emit(value: NewCall) {
            val data = value.data
            // The protocol lookup throws NoSuchElementException when no CallProtocol has a
            // matching apiName, which ends the pusher collector coroutine. A null
            // extensionPossible is treated as false.
            dispatchCall(CallModel(
                callId = data.callId,
                createdAt = data.createdAt.toLocalDateTime(TimeZone.UTC),
                protocol = CallProtocol.entries.first { it.apiName == data.protocol },
                inmateId = data.inmateId,
                creditBalance = data.creditBalance,
                connectedAt = null,
                disconnectedAt = null,
                pubId = data.pubId,
                inmateName = data.inmateName,
                accountType = data.account,
                extensionPossible = data.extensionPossible == true
            ))
        }
    }

    private class PusherEventFlow(
        private val source: Flow<PusherEvent>
    ) : Flow<NewCall> {
        override suspend fun collect(collector: FlowCollector<NewCall>) {
            source.collect(PusherEventFilter(collector))
        }

        private class PusherEventFilter(
            private val collector: FlowCollector<NewCall>
        ) : FlowCollector<PusherEvent> {
            override suspend fun emit(value: PusherEvent) {
                // Events other than NewCall are dropped, so the downstream collector sees only
                // new-call events.
                if (value is NewCall) collector.emit(value)
            }
        }
    }
}
