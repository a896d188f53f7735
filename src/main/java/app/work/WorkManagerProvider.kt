package app.work

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory

/**
 * Provides the WorkManager configuration and the shared instance.
 */
object WorkManagerProvider {
    /**
     * Creates a WorkManager configuration that uses the given worker factory.
     */
    fun createConfiguration(workerFactory: WorkerFactory): Configuration {
        // Only the worker factory is set, so workers are created through it while every other
        // setting keeps the library default.
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    /**
     * Returns the shared instance for the given context.
     */
    fun getWorkManager(context: Context): WorkManager {
        return WorkManager.getInstance(context)
    }
}
