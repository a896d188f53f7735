/*
 * Base for a schema step from startVersion to endVersion, applied through migrate.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {

    abstract fun migrate(db: SupportSQLiteDatabase)
}
