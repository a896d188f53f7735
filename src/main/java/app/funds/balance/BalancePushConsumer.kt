/*
 * Turns incoming push events into inmate notifications. Low-balance events go to one notifier with
 * their type, and fund requests go to another with their value. Each is handled in its own
 * coroutine on the UI dispatcher, and any other event type is ignored.
 */
package app.funds.balance

import app.inmate.notify.InmateNotifier
import app.inmate.notify.InmateValueNotifier
import app.push.bridge.PushMessageListener
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Consumes balance push events and delegates them to the matching handler.
 */
class BalancePushConsumer(
    private val lowBalanceHandler: InmateNotifier,
    private val requestFundsHandler: InmateValueNotifier,
    dispatchers: Dispatchers,
) : PushMessageListener {

    /**
     * SupervisorJob keeps one failing notification from cancelling the scope and later launches.
     * Nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.ui)

    override fun onPushReceived(push: app.events.Event) {
        when (push) {
            is app.events.LowBalanceEvent -> scope.launch {
                // Inside with, inmateId, inmateName and type resolve on the event data, while
                // message is read from the event itself.
                with(push.data) {
                    lowBalanceHandler.notifyType(
                        inmateId = inmateId,
                        inmateName = inmateName,
                        type = type,
                        message = push.message
                    )
                }
            }
            is app.events.RequestFundsEvent -> scope.launch {
                with(push.data) {
                    requestFundsHandler.notifyValue(
                        inmateId = inmateId,
                        inmateName = inmateName,
                        value = value,
                        message = push.message
                    )
                }
            }
            else -> Unit
        }
    }
}
