/*
 * Intercepts Braze deep links: a URI that starts with the visitor prefix is handled here, and any
 * other URI goes to the default Braze handling. For a local link, the first path segment either
 * opens the system notification settings or is mapped to a destination type. That type is built
 * into a URI and delivered to the splash activity.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import com.tallafen.visitor.ui.activity.SplashActivity
import app.deeplink2.DeepLinkBuilder
import app.deeplink2.DeepLinkType

class DeepLinkHandler(private val context: Context) : BrazeDeeplinkHandler() {

    private fun navigateToDestination(destination: String) {
        // An unknown segment maps to null, and a null type or a null built URI means nothing is
        // launched.
        val type = when (destination) {
            "add-funds" -> DeepLinkType.ADD_FUNDS
            "schedule-visit" -> DeepLinkType.SCHEDULE_VISIT
            "manage-funds" -> DeepLinkType.MANAGE_FUNDS
            "inbox" -> DeepLinkType.INBOX
            "contact" -> DeepLinkType.SUPPORT
            "manage-payment-methods" -> DeepLinkType.MANAGE_PAYMENT_METHODS
            "tutorials" -> DeepLinkType.TUTORIALS
            else -> null
        }

        if (type != null) {
            DeepLinkBuilder.build(type)?.let(::launchSplashActivity)
        }
    }

    private fun handleVisitorPath(path: String) {
        if (path == "open-notification-settings") {
            openNotificationSettings()
        } else {
            navigateToDestination(path)
        }
    }

    private fun openNotificationSettings() {
        // The per-app notification settings action exists only from API 26 (O), so older devices
        // open the app details screen instead.
        val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent().apply {
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                data = Uri.fromParts("package", context.packageName, null)
            }
        } else {
            Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            }
        }.apply {
            // Set on both branches, because starting an activity from a non-Activity context
            // requires NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    }

    private fun launchSplashActivity(uri: Uri) {
        val intent = Intent(context, SplashActivity::class.java).apply {
            data = uri
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    override fun gotoUri(context: Context, uriAction: UriAction) {
        val uriString = uriAction.uri.toString()

        if (uriString.startsWith("sampleapp://visitor/")) {
            val path = uriAction.uri.pathSegments.firstOrNull() ?: return
            handleVisitorPath(path)
        } else {
            super.gotoUri(context, uriAction)
        }
    }
}
