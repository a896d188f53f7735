package app.db.migration

import sqlite.SqlDatabase

interface SchemaCallback {

    /**
     * Default no-op, so implementers override only when a migration needs extra work.
     */
    fun onMigrate(db: SqlDatabase) {}
}
