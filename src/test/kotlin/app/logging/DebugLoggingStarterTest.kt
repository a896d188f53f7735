/*
 * Toggles FLAG_DEBUGGABLE on the shared application context and counts the Timber trees the
 * starter plants for each setting.
 */
package app.logging

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import config.NetworkConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/**
 * Debug logging is planted in a debuggable build only.
 */
@RunWith(RobolectricTestRunner::class)
class DebugLoggingStarterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Trees are global to Timber, so they are removed after each test to keep them out of the
     * others.
     */
    @After
    fun uproot() = Timber.uprootAll()

    private fun startLogging(debuggable: Boolean) {
        // Trees are cleared first so the count afterwards comes from this run alone.
        Timber.uprootAll()
        // Only the debuggable bit is set or cleared; the other flags stay as they were.
        context.applicationInfo.flags = if (debuggable) {
            context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        } else {
            context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        }
        DebugLoggingStarter(AppConfig(context, NetworkConfiguration(context) { null })).run()
    }

    @Test
    fun plantsTheDebugTreeInADebugBuildOnly() {
        startLogging(debuggable = true)
        assertEquals(1, Timber.treeCount)
        startLogging(debuggable = false)
        assertEquals(0, Timber.treeCount)
    }
}
