/*
 * Builds a WorkManager Configuration whose workers come from the given WorkerFactory, and returns
 * the WorkManager instance for a context through WorkManager.getInstance.
 */
package app.support

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory

object WorkManagerSetup {
    fun createConfiguration(workerFactory: WorkerFactory): Configuration {
        return Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
    }

    fun getWorkManager(context: Context): WorkManager {
        return WorkManager.getInstance(context)
    }
}
