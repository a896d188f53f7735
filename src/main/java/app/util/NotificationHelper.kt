package app.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Incoming calls are shown through full-screen notifications, which from Android 14 on need the
 * user's leave.
 */
object NotificationHelper {

    fun isPermissionRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /** Opens the system page for full-screen notifications when the app may not use them yet. */
    fun requestPermission(activity: Activity) {
        if (!isPermissionRequired()) return
        val manager = activity.getSystemService(NotificationManager::class.java)
        if (manager?.canUseFullScreenIntent() == false) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:${activity.packageName}")),
            )
        }
    }
}
