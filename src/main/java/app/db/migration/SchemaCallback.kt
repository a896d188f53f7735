/*
 * Migration hook whose default onMigrate does nothing, so implementers override it only when
 * needed.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

interface SchemaCallback {

    fun onMigrate(db: SupportSQLiteDatabase) {}
}
