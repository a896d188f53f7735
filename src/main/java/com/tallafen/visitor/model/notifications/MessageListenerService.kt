/*
 * Receives push messages and push token updates, and sends each message to Braze, to an
 * incoming-call service, or into a system notification. New tokens go both to Braze and to the
 * notification interactor. For regular notifications, the parsed model first drives side effects:
 * the mute check, hidden-message removal and the online status update. Then a notification is
 * shown with a tap intent, plus a dismiss intent when its content needs action, and that
 * notification is saved. Rx subscriptions are collected in one CompositeDisposable and coroutines
 * run in one IO scope, and onDestroy tears both down.
 */
package com.tallafen.visitor.model.notifications

import air.HomeWAV.R
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.chat.IncomingCall
import app.chat.NotificationContent
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tallafen.visitor.model.IncomingCallService
import com.tallafen.visitor.ui.activity.SplashActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import dispatch.DispatcherProvider
import notifications.manager.NotificationInteractor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.push.CallMessageParser
import app.push.ConversationLinkFactory
import app.push.PushMessageParser
import timber.log.Timber
import mivatia.usecases.SetInmateStatusAsOnline

internal class MessageListenerService : HiltMessageListenerService() {

    @Inject
    internal lateinit var notificationManager: NotificationManager

    @Inject
    internal lateinit var dispatcher: DispatcherProvider

    @Inject
    internal lateinit var interactor: NotificationInteractor

    @Inject
    internal lateinit var resources: NotificationResources

    @Inject
    internal lateinit var setOnlineStatus: SetInmateStatusAsOnline

    @Inject
    internal lateinit var notificationParser: PushMessageParser

    private val parserLazy by lazy { ConversationLinkFactory() }
    private val disposables = CompositeDisposable()

    /**
     * Lazy because the dispatcher is injected after construction, so building the scope in a plain
     * initializer would read the lateinit field too early.
     */
    private val scope by lazy { CoroutineScope(dispatcher.io + Job()) }
    /**
     * Logs any exception from coroutines launched with it rather than letting it go uncaught.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception -> Timber.e(exception) }

    override fun onDestroy() {
        // Stops pending Rx saves and coroutines before the base teardown; reading scope here
        // creates it if it was never used.
        disposables.dispose()
        scope.cancel()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) = handleMessage(remoteMessage)

    override fun onNewToken(token: String) {
        // Braze gets the token directly, while the interactor save is asynchronous and its
        // subscription is kept so onDestroy can dispose it.
        Braze.getInstance(applicationContext).registeredPushToken = token
        val disposable = interactor.saveToken(token)
            .subscribe({ Timber.i("Firebase token saved") }, { Timber.e(it) })
        disposable.addTo(disposables)
    }

    private fun handleMessage(message: RemoteMessage) {
        // Check if this is a Braze message first
        val handled: Boolean = BrazeFirebaseMessagingService.handleBrazeRemoteMessage(
            context = this,
            remoteMessage = message
        )

        if (handled) {
            // Braze has successfully handled the message
            return
        }

        // If not a Braze message, handle as a regular Firebase message
        when (message.data["messageType"]) {
            // Only the exact value "voip" starts a call; a missing type is just logged, and any
            // other value, even an unknown one, is treated as a displayable notification.
            MESSAGE_TYPE_VOIP -> handleVoipCall(message)
            null -> Timber.d("Firebase message type is null")
            else -> handleNotificationMessage(message)
        }
    }

    private fun handleNotificationMessage(message: RemoteMessage) {
        // Either step can yield null, which leaves both notification and content null, so every
        // later check must allow for that.
        val notification: app.chat.Notification? = notificationParser
            .toPushNotification(message)
            ?.toModel()

        val notificationContent: NotificationContent? = notification?.content

        // Checked before any side effect, so a muted notification neither removes hidden messages
        // nor updates online status.
        if (interactor.isMuted(notification)) return

        // Removal runs asynchronously, and the message still goes on to be displayed if it has a
        // body.
        if (notificationContent is NotificationContent.HiddenMessage) {
            removeHiddenMessage(notificationContent)
        }

        if (notificationContent is NotificationContent.AvailabilityStatus) {
            setInmateStatusAsOnline(notificationContent.inmateId)
        }

        val data = message.data
        // Messages without an id all get 0, so each such notification replaces the one shown
        // before it with id 0.
        val id = message.messageId?.hashCode() ?: 0
        // True for any content other than NoContent, including null content, which then gets a
        // dismiss intent but is not saved.
        val requireAction = notificationContent !is NotificationContent.NoContent
        // Without a message body nothing is shown or saved, although the hidden-message removal
        // and status update above have already started.
        val body = data["message"] ?: return
        val intent = createContentIntent(notification)
        val dismissIntent = if (requireAction) createDismissIntent(id) else null
        val notificationCompat = buildNotification(body, intent, dismissIntent)
        showNotification(id, notificationCompat)

        // Saved only after the notification is shown; the dismiss intent carries the same id, and
        // the receiver deletes by that id.
        if (requireAction) saveNotification(notification)
    }

    private fun handleVoipCall(message: RemoteMessage) {
        // A null result means the payload did not parse into a call, so it is logged with the raw
        // data and dropped.
        val call: IncomingCall? = CallMessageParser.parseCall(CallMessageParser.requireMessage(message))

        if (call == null) {
            Timber.d("Call from voip push is not valid: ${message.data}")
        } else {
            val intent = Intent(this, IncomingCallService::class.java)
            intent.putExtra(CALL_KEY, call)

            // A foreground start lets the call service run while the app is in the background, and
            // the platform expects the service to promote itself to the foreground soon after.
            ContextCompat.startForegroundService(this, intent)
        }
    }

    private fun showNotification(id: Int, notification: Notification) =
        notificationManager.notify(id, notification)

    /**
     * Every notification uses the injected channel, icon and colour with a fixed title, and
     * auto-cancel clears it when tapped.
     */
    private fun buildNotification(
        body: String,
        contentIntent: PendingIntent?,
        deleteIntent: PendingIntent?
    ): Notification = NotificationCompat.Builder(this, resources.channelId)
        .setSmallIcon(resources.iconResId)
        .setColor(resources.accentColor)
        .setContentTitle(this.getString(R.string.notification_title))
        .setContentText(body)
        .setContentIntent(contentIntent)
        .setDeleteIntent(deleteIntent)
        .setAutoCancel(true)
        .build()

    /**
     * Request code 0 is shared, so these PendingIntents differ only by the conversation URI in the
     * intent data; notifications with the same URI, or with no parsed notification, reuse one
     * PendingIntent.
     */
    private fun createContentIntent(
        notification: app.chat.Notification?
    ) = PendingIntent.getActivity(
        this,
        0,
        Intent(this, SplashActivity::class.java).apply { data = notification?.let(parserLazy::toConversationUri) },
        PendingIntent.FLAG_IMMUTABLE
    )

    private fun createDismissIntent(id: Int) = NotificationDismissReceiver
        .createDismissPendingIntent(this, id)

    /**
     * Covers the case where requireAction is true but parsing produced no notification.
     */
    private fun saveNotification(notification: app.chat.Notification?) {
        if (notification == null) return
        interactor.saveNotification(notification)
            .subscribe({}, { Timber.e(it) })
            .addTo(disposables)
    }

    private fun removeHiddenMessage(content: NotificationContent.HiddenMessage) {
        interactor.removeHiddenMessage(content)
            .subscribe({ Timber.i("Hidden message notification removed") }) { Timber.e(it) }
            .addTo(disposables)
    }

    /**
     * Runs the suspend call on the IO scope so the message callback is not blocked, and failures
     * are only logged.
     */
    private fun setInmateStatusAsOnline(inmateId: String) {
        scope.launch(exceptionHandler) { setOnlineStatus.setOnline(inmateId) }
    }

    companion object {
        /**
         * Compared against the messageType field of the message data.
         */
        private const val MESSAGE_TYPE_VOIP = "voip"
        /**
         * Extra name under which the parsed call is handed to IncomingCallService, so the service
         * must read the same key.
         */
        private const val CALL_KEY = "call"
    }
}
