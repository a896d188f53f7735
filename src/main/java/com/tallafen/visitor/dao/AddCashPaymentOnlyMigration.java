/*
 * Adds a nullable cashPaymentOnly TEXT column to the mivatia table when Room upgrades the database
 * between the versions given to super().
 */
package com.tallafen.visitor.dao;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

/**
 * Version 23 to 24 migration.
 */
class AddCashPaymentOnlyMigration extends Migration {

    public AddCashPaymentOnlyMigration() {
        super(23, 24);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `mivatia` ADD COLUMN `cashPaymentOnly` TEXT DEFAULT false");
    }
}
