package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.deeplink.DeepLinkBuilder
import app.deeplink.DeepLinkType
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import com.tallafen.visitor.ui.activity.SplashActivity

class DeeplinkHandler(private val context: Context) : BrazeDeeplinkHandler() {

  override fun gotoUri(context: Context, uriAction: UriAction) {
    val uriString: String = uriAction.uri.toString()
    // The match is a case-sensitive prefix check on the whole URI string, so a different scheme or
    // host casing falls through to Braze.
    if (uriString.startsWith("visitapp://visitor/")) {
      val uri = uriAction.uri
      // Only the first path segment selects the route; later segments are ignored, and a link
      // without one does nothing.
      routePath(uri.pathSegments.firstOrNull() ?: return)
    } else {
      super.gotoUri(context, uriAction)
    }
  }

  private fun routePath(pathSegment: String) {
    when (pathSegment) {
      "open-notification-settings" -> openNotificationSettings()
      else -> routeSegment(pathSegment)
    }
  }

  /**
   * Unknown segments map to null and are dropped without any launch; for example "contact" becomes
   * DeepLinkType.SUPPORT, while "help" does nothing.
   */
  private fun routeSegment(pathSegment: String) {
    val type = when (pathSegment) {
      "add-funds" -> DeepLinkType.ADD_FUNDS
      "schedule-visit" -> DeepLinkType.SCHEDULE_VISIT
      "manage-funds" -> DeepLinkType.MANAGE_FUNDS
      "inbox" -> DeepLinkType.INBOX
      "contact" -> DeepLinkType.SUPPORT
      "tutorials" -> DeepLinkType.TUTORIALS
      else -> null
    }
    if (type != null) {
      // If DeepLinkBuilder returns null for a type, nothing is launched.
      DeepLinkBuilder.build(type)?.let(::launchSplash)
    }
  }

  private fun openNotificationSettings() {
    // Per-app notification settings exist only from Android O; older versions get the app details screen.
    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
      }
    } else {
      Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", context.packageName, null)
      }
    }
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
  }

  private fun launchSplash(data: Uri) {
    Intent(context, SplashActivity::class.java).apply {
      this.data = data
      this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      context.startActivity(this)
    }
  }
}
