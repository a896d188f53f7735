/*
 * Sets up the Braze SDK as a Runnable. Its run method configures Braze from the AppConfig keys,
 * the BrazeResources icon and accent colour, and push options that render HTML and open deep links
 * with SplashActivity as the back-stack activity. After configuration, it tags the current user
 * and installs the injected DeeplinkHandler.
 */
package app.braze

import android.content.Context
import app.config.AppConfig
import app.settings.EffectSettings
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.ui.BrazeDeeplinkHandler
import com.tallafen.visitor.ui.activity.SplashActivity
import deeplink.DeeplinkHandler

class BrazeInitializer constructor(
    private val context: Context,
    private val configuration: AppConfig,
    private val resources: BrazeResources,
    private val deepLinkHandler: DeeplinkHandler,
    private val notificationSettings: EffectSettings
) : Runnable {

    private fun registerDeeplinkHandler() {
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(deepLinkHandler)
    }

    private fun setUserTypeAttribute() {
        Braze.getInstance(context).currentUser?.setCustomAttribute("user_type", "Visitor")
    }

    override fun run() {
        Braze.configure(
            context, BrazeConfig.Builder()
                .setApiKey(configuration.brazeApiKey)
                .setCustomEndpoint(configuration.brazeEndpoint)
                .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                .setFirebaseCloudMessagingSenderIdKey(configuration.gcmSenderId)
                .setDefaultNotificationChannelName(notificationSettings.getImageUrl())
                .setPushDeepLinkBackStackActivityEnabled(true)
                .setHandlePushDeepLinksAutomatically(true)
                .setSmallNotificationIcon(resources.iconResourceName)
                .setDefaultNotificationAccentColor(resources.color)
                .setPushHtmlRenderingEnabled(true)
                .setPushDeepLinkBackStackActivityClass(SplashActivity::class.java)
                .build()
        )
        // Placed after configure so the instance fetched here uses that configuration; when
        // currentUser is null the attribute is simply not set.
        setUserTypeAttribute()
        registerDeeplinkHandler()
    }
}
