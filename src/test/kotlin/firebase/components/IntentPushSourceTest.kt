/*
 * Resolves an Android Intent for a tapped push into an event type and a parsed event. It goes
 * through the chain PushModule builds: Gson-backed adapters, a factory that reads them through a
 * Provider, and the intent resolver on top. An intent with the push extras resolves to a pair, and
 * one with no extras resolves to null.
 */
package firebase.components

import android.content.Intent
import app.events.Event
import app.events.EventType
import com.google.gson.Gson
import crash.CrashReporter
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IntentPushSourceTest {

    /**
     * Discards whatever is reported, so the tests see only what resolveIntent returns.
     */
    private val crash = object : CrashReporter {
        override fun recordException(message: String, exception: Throwable) = Unit
    }
    private val source = PushModule.provideIntentResolver(
        PushModule.providePushFactory(Provider { PushModule.providePushAdapters(Gson(), crash) }, crash)
    )

    @Test
    fun tappedPushIntentResolvesToItsEvent() {
        // itemName carries the payload as a JSON string, and its messages array becomes the
        // event's messageIds.
        val intent = Intent()
            .putExtra("google.message_id", "m1")
            .putExtra("messageType", "messages_hidden")
            .putExtra("itemName", """{"inmateId":"7","inmateName":"Joe","messages":["1","2"],"message":"hidden"}""")

        val (type, event) = source.resolveIntent(intent)!!

        assertEquals(EventType.KnownEventType.MessagesHidden, type)
        assertEquals(listOf("1", "2"), (event as Event.MessageEvent.HiddenMessagesEvent).data.messageIds)
    }

    @Test
    fun intentWithoutExtrasIsNoPush() {
        assertNull(source.resolveIntent(Intent()))
    }
}
