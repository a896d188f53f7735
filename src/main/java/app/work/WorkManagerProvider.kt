package app.work

import S2.y_2
import android.content.Context
import androidx.work.Configuration
import k2.a_2

/**
 * Provides the WorkManager configuration and the shared instance.
 */
object WorkManagerProvider {
    /**
     * Creates a WorkManager configuration that uses the given worker factory.
     */
    fun createConfiguration(workerFactory: a_2): Configuration {
        // Only the worker factory is set, so workers are created through it while every other
        // setting keeps the library default.
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }

    /**
     * Returns the shared instance for the given context.
     */
    fun getWorkManager(context: Context): y_2 {
        return y_2.f(context)
    }
}
