/*
 * Builds the incoming-call notification for one fixed CallModel, checks what its pending intents
 * deliver, and checks that handling the call removes it. The builder gets a controller that does
 * nothing, effect settings that are all off, and the NotificationManagerCompat of the test
 * context, whose posted notifications Robolectric counts.
 */
package app.call6

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.account.AccountType
import app.call.CallProtocol
import app.call3.CallModel
import app.notification2.NotificationController
import app.notification3.NotificationChannelIds
import app.settings.EffectSettings
import callaction.CallAction
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J9: the incoming call's notification opens the call screen, and its Answer and Decline buttons
 * come back to that screen as the matching action on the same call.
 */
@RunWith(RobolectricTestRunner::class)
class CallNotificationTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val intents = CallIntentProvider(context, ComponentActivity::class.java)
    private val manager = NotificationManagerCompat.from(context)
    /**
     * Anything the builder hands to the controller is dropped, so only notifications posted
     * through manager show up in the shadow's count.
     */
    private val notifier = CallNotificationBuilder(
        context, NotificationChannelIds(), intents, CallNotificationResources(context),
        object : NotificationController {
            override fun showNotification(id: Int, notification: Notification) = Unit
            override fun cancelByIds(ids: List<Int>) = Unit
            override fun cancelAll() = Unit
        },
        { manager },
        object : EffectSettings {
            override fun isEnabled() = false
            override fun isSingleUserMode() = false
            override fun isBoundToFace() = false
            override fun getImageUrl() = ""
            override fun isBlurred() = false
        }
    )
    /**
     * Parsed calls are separate objects rebuilt from intents, so the assertions compare them with
     * this one through equals.
     */
    private val call = CallModel(
        callId = "600", createdAt = LocalDateTime(2026, 12, 16, 9, 30), protocol = CallProtocol.WebRtc,
        inmateId = "100", creditBalance = BigDecimal("5.00"), connectedAt = null, disconnectedAt = null,
        pubId = "p600", inmateName = "Sam Stone", accountType = AccountType.Inmate,
        extensionPossible = false
    )

    /** The intent as the activity receives it: through a parcel, like any intent the system hands on. */
    private fun delivered(pendingIntent: PendingIntent?): Intent {
        // Writing the saved intent into a parcel and reading it back from position 0 reproduces
        // the copy the system hands on, so the extras must survive parceling; the parcel is
        // recycled after reading.
        val parcel = Parcel.obtain()
        shadowOf(pendingIntent).savedIntent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun notificationButtonsAnswerOrDeclineTheCall() {
        val notification = notifier.buildNotification(call)

        val opened = delivered(notification.fullScreenIntent)
        // The full-screen intent carries the call but no action, so parseIntent finds nothing in
        // it.
        assertEquals(call, notifier.parser.parseCall(opened))
        assertNull(notifier.parser.parseIntent(opened))

        val extras = notification.extras
        @Suppress("DEPRECATION")
        val decline = delivered(extras.getParcelable<PendingIntent>(Notification.EXTRA_DECLINE_INTENT))
        // Each button's intent parses to its own action paired with a call equal to the one
        // notified.
        assertEquals(CallAction.Decline to call, notifier.parser.parseIntent(decline))
        @Suppress("DEPRECATION")
        val answer = delivered(extras.getParcelable<PendingIntent>(Notification.EXTRA_ANSWER_INTENT))
        assertEquals(CallAction.Answer to call, notifier.parser.parseIntent(answer))
    }

    @Test
    fun handledCallTakesItsNotificationAway() = runBlocking {
        // Posted under getPriority(call) as its id, so the count below is exactly this one
        // notification.
        manager.notify(notifier.getPriority(call), notifier.buildNotification(call))
        assertEquals(1, shadowOf(context.getSystemService(NotificationManager::class.java)).size())

        notifier.handleCall(call)

        // After handleCall no notification is left active.
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager::class.java)).size())
    }
}
