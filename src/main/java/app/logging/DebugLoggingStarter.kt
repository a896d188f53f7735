/*
 * When run, plants Timber's debug tree, but only outside release builds.
 */
package app.logging

import app.config.AppConfig
import timber.log.Timber

class DebugLoggingStarter(private val configuration: AppConfig) : Runnable {

    override fun run() {
        if (!configuration.isReleaseBuild) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
