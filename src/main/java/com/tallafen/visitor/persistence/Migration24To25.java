/*
 * Moves the schema from version 24 to 25 without running any SQL, so existing tables and rows stay
 * unchanged.
 */
package com.tallafen.visitor.persistence;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration24To25 extends Migration {
    public Migration24To25() {
        super(24,25);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
    }
}
