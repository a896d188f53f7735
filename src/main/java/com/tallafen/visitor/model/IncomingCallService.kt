/*
 * Foreground service for an incoming call. Each start carrying a CallRequest extra posts the call
 * notification as a phone-call foreground service, starts the ringtone and fetches the call on a
 * coroutine, and handler failures are logged. On creation it subscribes to Pusher for the current
 * user, and a CALL_DISCONNECTED event closes the service. clearService undoes this setup: it stops
 * the ringtone, deactivates and detaches Pusher, cancels the scope and removes the foreground
 * notification.
 */
package com.tallafen.visitor.model

import android.app.Service.STOP_FOREGROUND_REMOVE
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
import android.os.Build
import android.os.IBinder
import androidx.core.app.ServiceCompat
import api.AccountApi
import app.alert.AlertSound
import app.call.api.CallFetcher
import app.call.mapper.CallModelMapper
import app.core.CallRequest
import app.legacy.UserLegacyProvider
import app.notification2.NotificationStore
import events.SocketEvent
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class IncomingCallService : InjectedService() {
  
  /**
   * Inner class so it can reach closeService, and any other event type is ignored.
   */
  inner class CallEventListener : PusherListener {
    override fun onEvent(event: PusherEvent) {
      if (event.type == SocketEvent.CALL_DISCONNECTED) {
        closeService()
      }
    }
  }
  
  /**
   * Built with CoroutineExceptionHandler's key so the coroutine context finds it as the exception
   * handler for launched work.
   */
  class ReportingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Timber.tag("IncomingCallService").e(exception, "Report raining call failure")
    }
  }
  
  companion object {
    
    /**
     * The key "call" must match the one getCallExtra reads back.
     */
    fun createIntent(context: Context, call: CallRequest): Intent {
      return Intent(context, IncomingCallService::class.java).apply {
        putExtra("call", call)
      }
    }
  }
  
  @Inject lateinit var notifications: NotificationStore
  @Inject lateinit var callStateTracker: AccountApi
  @Inject lateinit var ringtone: AlertSound
  @Inject lateinit var userProvider: UserLegacyProvider
  @Inject lateinit var pusherHolder: PusherHolder
  @Inject lateinit var calls: CallFetcher
  
  /**
   * SupervisorJob keeps one failed coroutine from cancelling others, and Main.immediate runs
   * launched work on the main thread.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  
  private val pusherListener = CallEventListener()
  private val exceptionHandler = ReportingExceptionHandler(CoroutineExceptionHandler)
  
  /**
   * On the disconnect path this runs twice: once from closeService, and again from onDestroy after
   * stopSelf takes effect.
   */
  private fun clearService() {
    Timber.tag("IncomingCallService").d( "Clearing service" )
    ringtone.stop()
    pusherHolder.setActive(false)
    stopObservingPusher()
    scope.cancel()
    stopForeground(STOP_FOREGROUND_REMOVE)
  }
  
  private fun closeService() {
    Timber.tag("IncomingCallService").d("Closing service")
    clearService()
    stopSelf()
  }
  
  private fun handleIncomingCall(call: CallRequest) {
    showNotification(call)
    startRingingAndReport(call.callId)
  }
  
  /**
   * The foreground notification id comes from getPriority for the same call model the notification
   * is built from.
   */
  private fun showNotification(call: CallRequest) {
    val callModel = CallModelMapper.toCall( call )
    val notification = notifications.messageDao.buildNotification( callModel )
    ServiceCompat.startForeground(
      this,
      notifications.messageDao.getPriority( callModel ),
      notification,
      FOREGROUND_SERVICE_TYPE_PHONE_CALL,
    )
  }
  
  private fun reportRinging(callId: String) {
    // A failing fetchCall is logged through exceptionHandler instead of crashing, and the fetch
    // result is discarded.
    scope.launch( exceptionHandler ) {
      calls.fetchCall( callId )
    }
  }
  
  private fun getCallExtra(intent: Intent): CallRequest? {
    // API 33 added the typed getParcelableExtra, so older releases fall back to the untyped form.
    return if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
      intent.getParcelableExtra("call", CallRequest::class.java)
    } else {
      intent.getParcelableExtra("call")
    }
  }
  
  private fun startObservingPusher() {
    Timber.tag("IncomingCallService").d("Starting observation of pusher. Scope active = ${scope.isActive}.")
    // With no payload or no id, no listener is added, so disconnect events never close the
    // service.
    userProvider.getPayload()?.id?.let { userId ->
      pusherHolder.addListener(pusherListener)
      pusherHolder.subscribe(userId, restricted = false)
    }
  }
  
  private fun startRingingAndReport(callId: String) {
    ringtone.start()
    reportRinging( callId )
  }
  
  private fun stopObservingPusher() {
    pusherHolder.removeListener(pusherListener)
  }
  
  override fun onBind(intent: Intent): IBinder? = null
  
  override fun onCreate() {
    super.onCreate()
    Timber.tag("IncomingCallService").d("Service created.")
    startObservingPusher()
  }
  
  override fun onDestroy() {
    super.onDestroy()
    clearService()
    Timber.tag("IncomingCallService").d("Service destroyed.")
  }
  
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val call = intent?.let(::getCallExtra)
    // A null intent or a missing extra only logs, and no notification or ringtone starts.
    if ( call != null ) handleIncomingCall( call )
    Timber.tag("IncomingCallService").d("Service start for call: ${call?.callId}")
    // If the process is killed, the system does not recreate the service for this start.
    return START_NOT_STICKY
  }
}
