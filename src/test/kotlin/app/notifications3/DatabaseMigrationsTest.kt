/*
 * Runs the first seven migrations from DatabaseMigrations on a bare SQLite database and checks the
 * columns they add.
 */
package app.notifications3

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseMigrationsTest {

    /**
     * No name is set, so the helper opens an in-memory database; version 1 with empty callbacks
     * leaves it with no tables.
     */
    private val database: SupportSQLiteDatabase = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) = Unit
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
    ).writableDatabase

    private fun columns(table: String): List<String> =
        database.query("PRAGMA table_info(`$table`)").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(1) else null }.toList()
        }

    @Test
    fun migrationsOneToEightAddTheAnalyticsColumns() {
        database.execSQL("CREATE TABLE `mivatia` (`id` TEXT NOT NULL PRIMARY KEY)")
        database.execSQL("CREATE TABLE `User` (`id` INTEGER NOT NULL PRIMARY KEY)")
        val migrations = DatabaseMigrations.getMigrations()

        // Each migration must start at its list position plus one, so the first seven lead in
        // order from version 1 to version 8.
        migrations.take(7).forEachIndexed { index, migration ->
            assertEquals(index + 1, migration.startVersion)
            migration.migrate(database)
        }

        assertTrue(columns("userAnalytics").containsAll(listOf("no_money_reported", "less_two_funds_reported")))
        assertTrue(columns("mivatia").contains("prison_voice_calls_disabled"))
    }
}
