/*
 * Application entry point that runs injected startup Runnables, registers the Braze activity
 * lifecycle listener and supplies WorkManager with an injected Configuration.
 */
package com.tallafen.visitor

import androidx.work.Configuration
import app.di.BaseApplication
import com.braze.BrazeActivityLifecycleCallbackListener
import javax.inject.Inject

class App : BaseApplication(), Configuration.Provider {

  @Inject
  lateinit var tasks: Set<@JvmSuppressWildcards Runnable>

  @Inject
  lateinit var workerConfig: Configuration

  /**
   * Reading this before workerConfig is injected makes lateinit throw.
   */
  override val workManagerConfiguration: Configuration
    get() = workerConfig

  private fun initBraze() {
    registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
  }

  override fun onCreate() {
    super.onCreate()
    tasks.forEach(Runnable::run)
    initBraze()
  }
}
