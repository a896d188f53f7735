/*
 * Context helpers: one opens a system share chooser and shows a short toast if launching it
 * throws; the other relaunches the app's launch activity in a fresh task.
 */
package appsupport

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import resources.StringIds

fun Context.shareWithChooser(target: Intent) {
    try {
        startActivity(Intent.createChooser(target, getString(StringIds.shareChooserTitle)))
    } catch (ex: Exception) {
        Toast.makeText(this, getString(StringIds.shareFailed), Toast.LENGTH_SHORT).show()
    }
}

fun Context.restartApp() {
    val packageManager: PackageManager = packageManager
    val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
    val componentName: ComponentName? = intent?.component
    startActivity(Intent.makeRestartActivityTask(componentName))
    // The process is ended right after the start request, so the relaunched activity runs in a new
    // process.
    Runtime.getRuntime().exit(0)
}
