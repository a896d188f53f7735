/*
 * Resolves the three permission error messages from string resources through the held Context,
 * with one method per message, each read afresh on every call.
 */
package dialog

import android.content.Context

/**
 * A wrapper for the permission message string resources.
 */
class PermissionStrings(private val context: Context) {

    fun getAudioMessage(): String {
        return context.getString(R.string.error_message_permission_audio)
    }

    fun getStorageMessage(): String {
        return context.getString(R.string.error_message_permission_storage)
    }

    fun getCameraMessage(): String {
        return context.getString(R.string.error_message_permission_camera)
    }
}
