package com.tallafen.visitor.persistence;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration23To24 extends Migration {
    public Migration23To24() {
        super(23,24);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Rows already in mivatia get the declared default for cashPaymentOnly.
        database.execSQL("ALTER TABLE `mivatia` ADD COLUMN `cashPaymentOnly` TEXT DEFAULT false");
    }
}
