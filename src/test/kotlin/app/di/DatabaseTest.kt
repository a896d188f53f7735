/*
 * Checks Room persistence against the database the app component builds. Inmates and messages must
 * come back from their DAOs equal to what was saved. The migration from version 17 must drop the
 * notifications rows and the type column. The component comes straight from the Robolectric
 * application, not from BackendStandIn, and its database is closed after each test.
 */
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
import app.notifications3.DatabaseMigrations
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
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
        // Reads the app's generated component, so the DAOs run on the same database configuration
        // the app uses.
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
    }

    @After
    fun tearDown() {
        // Closing after each test keeps one test's open database from carrying into the next.
        component.database().close()
    }

    @Test
    fun inmateIsSavedAndRead() {
        val dao = component.database().inmateDao()
        // values()[0] takes whichever status constant comes first. The same inmate must come back
        // from both the single-inmate query and the per-visitor list.
        val inmate = Inmate(id = "i1", visitorId = "v1", name = "Inmate One", status = AvailabilityStatus.values()[0],
            messagingEnabled = MessagingEnabled(true, false, true, false, true, null))

        runBlocking { dao.replaceAll(listOf(inmate)) }

        assertEquals(inmate, dao.observeInmate("i1").blockingGet())
        assertEquals(listOf(inmate), dao.fetchMivatiaByVisitor("v1").blockingFirst())
    }

    @Test
    fun hiddenMessageKeepsItsReasonAndTime() {
        val dao = component.database().messageDao()
        // A HIDDEN message with a rejection and a date-time down to the second checks that both
        // survive storage.
        val message = Message("m1", "i1", "v1", "s1", "Sender", ParticipantRole.INMATE, MessageType.values()[0],
            MessageStatus.HIDDEN, rejection = MessageRejection("blocked"), created = LocalDateTime.of(2026, 1, 2, 3, 4, 5))

        dao.saveMessage(message).blockingAwait()

        assertEquals(listOf(message), dao.getMessagesForVisitor("v1").blockingGet())
    }

    @Test
    fun lastMigrationRecreatesNotificationsWithoutTheirRows() {
        // A plain SQLite helper at version 17 creates a notifications table with a type column and
        // one row, as the migration's starting point. onUpgrade is empty because the version never
        // changes here.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                .callback(object : SupportSQLiteOpenHelper.Callback(17) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE notifications (id INTEGER PRIMARY KEY NOT NULL, type TEXT, body TEXT NOT NULL, created INTEGER NOT NULL)")
                        db.execSQL("INSERT INTO notifications VALUES (1, 'chat', 'hello', 0)")
                    }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                })
                .build()
        )
        val db = helper.writableDatabase

        // Runs the migration that starts at version 17 by hand; single fails if there is none or
        // more than one.
        DatabaseMigrations.getMigrations().single { it.startVersion == 17 }.migrate(db)

        // Afterwards the table must have id, body and created, in that order and without type, and
        // no rows.
        db.query("SELECT * FROM notifications").use { cursor ->
            assertEquals(listOf("id", "body", "created"), cursor.columnNames.toList())
            assertEquals(0, cursor.count)
        }
        helper.close()
    }
}
