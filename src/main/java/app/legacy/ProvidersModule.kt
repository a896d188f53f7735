/*
 * Supplies the DeepLinkBuilder object wherever a Navigator is required.
 */
package app.legacy

import app.deeplink.DeepLinkBuilder
import navigation.Navigator

object ProvidersModule {

    fun provideCrashReporter(): Navigator {
        return DeepLinkBuilder
    }
}
