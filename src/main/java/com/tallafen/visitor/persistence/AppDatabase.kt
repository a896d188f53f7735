/*
 * Abstract Room database class that exposes six abstract accessors, one for each data access
 * object or store, for the implementing database class to supply.
 */
package com.tallafen.visitor.persistence

import androidx.room.RoomDatabase
import cache.CacheDao
import app.inmate5.InmateRepository
import app.notify.NotificationDao
import persistence.MessagePersistence
import user.UserDao
import visit.VisitCache

abstract class AppDatabase : RoomDatabase() {

    abstract fun notificationDao(): NotificationDao

    abstract fun cacheDao(): CacheDao

    abstract fun visitCache(): VisitCache

    abstract fun userDao(): UserDao

    abstract fun messagePersistence(): MessagePersistence

    abstract fun inmateRepository(): InmateRepository

}
