/*
 * Carries the on-device Room database from schema version 1 to 18, one step per version. Each
 * Migration object runs raw SQL on the SupportSQLiteDatabase that Room passes in, and
 * getMigrations hands all of them to the database builder. Most steps add one column with a
 * default so existing rows stay valid. A few rebuild a table: they create a copy, move the rows,
 * drop the old table and rename the copy, because SQLite's ALTER TABLE cannot redefine existing
 * columns.
 */
package app.notifications3

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
  /**
   * Creates userAnalytics with an autoincrement id; every counter and the first_call_done flag
   * default to 0, so a new row needs only user_id, while both timestamp columns may stay null.
   */
  private val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "CREATE TABLE `userAnalytics` (" +
          "`id` INTEGER not null primary key autoincrement, " +
          "user_id INTEGER not null, " +
          "first_call_done INTEGER NOT NULL default 0, " +
          "call_day_timestamp INTEGER, " +
          "call_day_count INTEGER NOT NULL default 0, " +
          "call_week_timestamp INTEGER, " +
          "call_week_count INTEGER NOT NULL default 0" +
          ");"
      )
    }
  }
  /**
   * SQLite refuses to add a NOT NULL column without a non-null default, so the default 0 is the
   * value every existing inmate row receives.
   */
  private val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `mivatia` " +
          "ADD prison_video_calls_disabled INTEGER NOT NULL default 0"
      )
    }
  }
  /**
   * Same pattern as the video flag: existing rows get 0 for the voice flag.
   */
  private val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `mivatia` " +
          "ADD prison_voice_calls_disabled INTEGER NOT NULL default 0"
      )
    }
  }
  /**
   * Existing User rows, including the stored config row, get isAdmin 0.
   */
  private val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `User` " +
          "ADD isAdmin INTEGER NOT NULL default 0"
      )
    }
  }

  /**
   * The column is nullable with a NULL default, so existing rows read prison_state as null.
   */
  private val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `mivatia` " +
          "ADD prison_state TEXT default NULL"
      )
    }
  }

  /**
   * Existing analytics rows start with no_money_reported set to 0.
   */
  private val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `userAnalytics` " +
          "ADD no_money_reported INTEGER NOT NULL default 0"
      )
    }
  }

  private val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `userAnalytics` " +
          "ADD less_two_funds_reported INTEGER NOT NULL default 0"
      )
    }
  }

  /**
   * The column is nullable, so inmates stored before this step have no payment gateway until they
   * are rewritten.
   */
  private val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `mivatia` " +
          "ADD prison_payment_gateway TEXT default NULL"
      )
    }
  }

  /**
   * Dropping first and then creating rebuilds credits with exactly this schema and discards every
   * stored credit row; IF NOT EXISTS on the create can never skip it, because the table was just
   * dropped.
   */
  private val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "DROP TABLE IF EXISTS `credits`"
      )
      database.execSQL(
        "CREATE TABLE IF NOT EXISTS `credits` (" +
          "`id` TEXT NOT NULL, " +
          "`inmate_id` TEXT, " +
          "`braintree_transaction_id` TEXT, " +
          "`stripe_transaction_id` TEXT, " +
          "`created` INTEGER NOT NULL, " +
          "`creator` TEXT NOT NULL, " +
          "`notes` TEXT NOT NULL, " +
          "`type` TEXT NOT NULL, " +
          "`value` TEXT NOT NULL, PRIMARY KEY(`id`))"
      )
    }
  }

  /**
   * Existing rows get the default 0 in this TEXT column.
   */
  private val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `mivatia` " +
          "ADD prison_price_per_gif_message TEXT default 0"
      )
    }
  }

  /**
   * Rebuilds notifications by create, copy, drop and rename; only id, type, body and created carry
   * over.
   */
  private val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "CREATE TABLE notifications_new (" +
          "id INTEGER PRIMARY KEY NOT NULL, " +
          "type TEXT NOT NULL, " +
          "body TEXT NOT NULL, " +
          "created INTEGER NOT NULL)"
      )
      // The copy must run before the drop below; in the reverse order every stored notification
      // would be lost.
      database.execSQL(
        "INSERT INTO notifications_new (id, type, body, created) " +
          "SELECT id, type, body, created FROM notifications"
      )
      database.execSQL("DROP TABLE notifications")
      // Renaming last gives the rebuilt table the name that the DAO queries use.
      database.execSQL("ALTER TABLE notifications_new RENAME TO notifications")
    }
  }

  private val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `User` " +
          "ADD isNotificationSubscriptionEnabled INTEGER NOT NULL default 0"
      )
    }
  }

  /**
   * Rebuilds calls keyed on id, with only id and pubid NOT NULL and every other column nullable.
   */
  private val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "CREATE TABLE calls_new (" +
          "id TEXT NOT NULL, " +
          "protocol TEXT, " +
          "disconnect_cause TEXT, " +
          "visitor_username TEXT, " +
          "notes TEXT, " +
          "splicing_priority TEXT, " +
          "timezone TEXT, " +
          "splicing_finished TEXT, " +
          "visitor_id TEXT, " +
          "visitor_checkin TEXT, " +
          "beta_splicer TEXT, " +
          "splicing_outcome TEXT, " +
          "visitor_location TEXT, " +
          "prison_name TEXT, " +
          "splicing_hints TEXT, " +
          "disconnected INTEGER, " +
          "ui TEXT, " +
          "internal_notes TEXT, " +
          "zone TEXT, " +
          "station TEXT, " +
          "reviewed TEXT, " +
          "etype TEXT, " +
          "purged TEXT, " +
          "splicing_started TEXT, " +
          "inmate_id TEXT, " +
          "extension_count TEXT, " +
          "inmate_name TEXT, " +
          "recorded TEXT, " +
          "visitor_email TEXT, " +
          "visitor_station_id TEXT, " +
          "visitor_name TEXT, " +
          "tags TEXT, " +
          "connected INTEGER, " +
          "warning_message TEXT, " +
          "pubid TEXT NOT NULL, " +
          "free_seconds TEXT, " +
          "invalidated TEXT, " +
          "inmate_checkin TEXT, " +
          "disconnect_required TEXT, " +
          "account TEXT, " +
          "age TEXT, " +
          "prison_id TEXT, " +
          "inmate_station_id TEXT, " +
          "PRIMARY KEY(id))"
      )
      // Both column lists follow the same order because the copy is positional. An old row with a
      // null pubid would violate the NOT NULL constraint and fail the whole step, and any calls
      // column not named here is dropped.
      database.execSQL(
        "INSERT INTO calls_new (id, protocol, disconnect_cause, visitor_username, notes, " +
          "splicing_priority, timezone, splicing_finished, visitor_id, visitor_checkin, " +
          "beta_splicer, splicing_outcome, visitor_location, prison_name, splicing_hints, " +
          "disconnected, ui, internal_notes, zone, station, reviewed, etype, purged, " +
          "splicing_started, inmate_id, extension_count, inmate_name, recorded, visitor_email, " +
          "visitor_station_id, visitor_name, tags, connected, warning_message, pubid, " +
          "free_seconds, invalidated, inmate_checkin, disconnect_required, account, age, " +
          "prison_id, inmate_station_id) " +
          "SELECT id, protocol, disconnect_cause, visitor_username, notes, " +
          "splicing_priority, timezone, splicing_finished, visitor_id, visitor_checkin, " +
          "beta_splicer, splicing_outcome, visitor_location, prison_name, splicing_hints, " +
          "disconnected, ui, internal_notes, zone, station, reviewed, etype, purged, " +
          "splicing_started, inmate_id, extension_count, inmate_name, recorded, visitor_email, " +
          "visitor_station_id, visitor_name, tags, connected, warning_message, pubid, " +
          "free_seconds, invalidated, inmate_checkin, disconnect_required, account, age, " +
          "prison_id, inmate_station_id " +
          "FROM calls"
      )
      database.execSQL("DROP TABLE calls")
      // Finishes with the same drop-then-rename as the notifications rebuild.
      database.execSQL("ALTER TABLE calls_new RENAME TO calls")
    }
  }

  /**
   * Two statements are needed because one SQLite ALTER TABLE adds a single column.
   */
  private val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `mivatia` " +
          "ADD prison_max_voice_message_length TEXT default 0"
      )
      database.execSQL(
        "ALTER TABLE `mivatia` " +
          "ADD prison_price_per_voice_minute TEXT default 0"
      )
    }
  }

  private val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
      // There is no IF EXISTS here, so this step relies on credits existing, which step 9→10
      // guarantees for any database that passed through it.
      database.execSQL("DROP TABLE `credits`")
    }
  }

  /**
   * Existing messages read hideInfo as null.
   */
  private val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL(
        "ALTER TABLE `messages` " +
          "ADD hideInfo TEXT default NULL"
      )
    }
  }

  /**
   * Unlike step 11→12, nothing is copied: every stored notification is deleted, and the table
   * comes back empty with only id, body and created.
   */
  private val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL("DROP TABLE notifications")
      database.execSQL(
        "CREATE TABLE notifications (" +
          "id INTEGER PRIMARY KEY NOT NULL, " +
          "body TEXT NOT NULL, " +
          "created INTEGER NOT NULL)"
      )
    }
  }

  /**
   * Room links the steps by each Migration's start and end versions; a database at version 12, for
   * example, runs 12→13, then 13→14, and so on through 17→18.
   */
  fun getMigrations(): Array<Migration> = arrayOf(
    MIGRATION_1_2,
    MIGRATION_2_3,
    MIGRATION_3_4,
    MIGRATION_4_5,
    MIGRATION_5_6,
    MIGRATION_6_7,
    MIGRATION_7_8,
    MIGRATION_8_9,
    MIGRATION_9_10,
    MIGRATION_10_11,
    MIGRATION_11_12,
    MIGRATION_12_13,
    MIGRATION_13_14,
    MIGRATION_14_15,
    MIGRATION_15_16,
    MIGRATION_16_17,
    MIGRATION_17_18,
  )
}
