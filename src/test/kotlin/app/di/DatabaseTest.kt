package app.di

import androidx.test.core.app.ApplicationProvider
import app.chat.AvailabilityStatus
import app.chat.Inmate
import app.chat.Message
import app.chat.MessageRejection
import app.chat.MessageStatus
import app.chat.MessageType
import app.chat.MessagingEnabled
import app.chat.ParticipantRole
import com.tallafen.visitor.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

/**
 * Persistence: the Room database that DatabaseModule builds stores and reads back the app's rows.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
    }

    @After
    fun tearDown() {
        component.database().close()
    }

    @Test
    fun inmateIsSavedAndRead() {
        val dao = component.database().inmateDao()
        val inmate = Inmate(id = "i1", visitorId = "v1", name = "Inmate One", status = AvailabilityStatus.values()[0],
            messagingEnabled = MessagingEnabled(true, false, true, false, true, null))

        runBlocking { dao.replaceAll(listOf(inmate)) }

        assertEquals(inmate, dao.observeInmate("i1").blockingGet())
        assertEquals(listOf(inmate), dao.fetchMivatiaByVisitor("v1").blockingFirst())
    }

    @Test
    fun hiddenMessageKeepsItsReasonAndTime() {
        val dao = component.database().messageDao()
        val message = Message("m1", "i1", "v1", "s1", "Sender", ParticipantRole.INMATE, MessageType.values()[0],
            MessageStatus.HIDDEN, rejection = MessageRejection("blocked"), created = LocalDateTime.of(2026, 1, 2, 3, 4, 5))

        dao.saveMessage(message).blockingAwait()

        assertEquals(listOf(message), dao.getMessagesForVisitor("v1").blockingGet())
    }
}
