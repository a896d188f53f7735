/*
 * Supplies the localized permission explanation texts; each getter reads the string resource from
 * the context on every access rather than caching it.
 */
package app.permission2

import air.HomeWAV.R
import android.content.Context

class PermissionMessages(private val context: Context) {

    val microphoneMessage: String
        get() = context.getString(R.string.allow_microphone)

    val storageMessage: String
        get() = context.getString(R.string.allow_storage)

    val cameraMessage: String
        get() = context.getString(R.string.allow_camera_and_microphone)
}
