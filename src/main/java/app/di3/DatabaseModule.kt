package app.di3

import android.content.Context
import converters.GsonInfoConverter
import converters.GsonDetailConverter
import app.notifications3.CallDao
import app.notifications3.ConfigDao
import app.notifications3.CounterDao
import app.notifications3.DatabaseMigrations
import app.notifications3.InmateDao
import app.notifications3.MessageDao
import app.notifications3.VisitDao
import com.google.gson.Gson
import com.tallafen.visitor.dao.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import androidx.room.Room

/**
 * Hilt module that provides database-related dependencies:
 * - the Room database instance
 * - all DAO instances
 * - Gson for the database type converters
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    
    /**
     * Provides the Room database instance.
     * 
     * @param context Application context for database initialization
     * @param gson JSON serializer for the type converters
     * @return AppDatabase with migrations and type converters applied
     */
    @Singleton
    @Provides
    fun provideDatabase(
        @ApplicationContext context: Context,
        gson: Gson
    ): AppDatabase {
        // The file name "tallafen_db" fixes which on-disk database is opened, so renaming it would
        // leave existing data behind. Both converters share the Gson from provideGson.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "tallafen_db"
        )
            .addMigrations(*DatabaseMigrations.getMigrations())
            .addTypeConverter(GsonInfoConverter(gson))
            .addTypeConverter(GsonDetailConverter(gson))
            .build()
    }
    
    /**
     * Scoped as a singleton so the database converters and any other consumer get the same Gson
     * instance.
     */
    @Singleton
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }
    
    /**
     * DAO providers are unscoped: each injection calls the singleton database again, so every DAO
     * comes from the one AppDatabase.
     */
    @Provides
    fun provideCallDao(database: AppDatabase): CallDao = database.callDao()
    
    @Provides
    fun provideInmateDao(database: AppDatabase): InmateDao = database.inmateDao()
    
    @Provides
    fun provideMessageDao(database: AppDatabase): MessageDao = database.messageDao()
    
    @Provides
    fun provideCounterDao(database: AppDatabase): CounterDao = database.counterDao()
    
    @Provides
    fun provideConfigDao(database: AppDatabase): ConfigDao = database.configDao()
    
    @Provides
    fun provideVisitDao(database: AppDatabase): VisitDao = database.visitDao()
}
