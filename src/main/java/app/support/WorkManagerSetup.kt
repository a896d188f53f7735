package app.support

import android.content.Context
import androidx.work.Configuration
import h2.s_2
import i1.a_2

object WorkManagerSetup {
    /**
     * Workers run under this configuration are created through the given factory.
     */
    fun createConfiguration(workerFactory: a_2): Configuration {
        return Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
    }

    fun getWorkManager(context: Context): s_2 {
        return s_2.f(context)
    }
}
