/*
 * Declares the Room database over six entity tables and exposes one abstract DAO getter per data
 * area. Room generates the class behind it and the body of each getter.
 */
package com.tallafen.visitor.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.chat.Call
import app.chat.Inmate
import app.chat.Message
import app.chat.NotificationEntity
import app.notifications3.CallDao
import app.notifications3.ConfigDao
import app.notifications3.CounterDao
import app.notifications3.InmateDao
import app.notifications3.MessageDao
import app.notifications3.VisitDao
import converter.DateConverter
import converters.ZonedDateTimeConverter
import converters.GsonDetailConverter
import converters.GsonInfoConverter
import model.photo.Visit
import app.user.User

/**
 * The app's Room database: version 18, reached through DatabaseMigrations.
 */
@Database(
    entities = [Call::class, Inmate::class, Message::class, NotificationEntity::class, User::class, Visit::class],
    version = 18,
)
/**
 * Room uses these converters for entity fields that SQLite can't store directly. Dropping one
 * breaks compilation of any entity field that needs it.
 */
@TypeConverters(DateConverter::class, ZonedDateTimeConverter::class, GsonInfoConverter::class, GsonDetailConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun callDao(): CallDao

    abstract fun inmateDao(): InmateDao

    abstract fun messageDao(): MessageDao

    abstract fun counterDao(): CounterDao

    abstract fun configDao(): ConfigDao

    abstract fun visitDao(): VisitDao
}
