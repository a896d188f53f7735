/*
 * Immutable call screen state where every field has a default, so CallViewState() means zero
 * duration, empty strings, false flags and no network icon.
 */
package app.call

import android.graphics.drawable.Drawable

data class CallViewState(
    val callDuration: Int = 0,
    val callRecordingWarningEn: String = "",
    val callRecordingWarningEs: String = "",
    val reportButtonVisible: Boolean = false,

    val networkStatusVisible: Boolean = false,
    val networkStatusIcon: Drawable? = null,
    val remainingTime: String = "",
    val caldaDorEnabled: Boolean = false,

    // Messages
    val warningMessageVisible: Boolean = false,
    val adminMessageVisible: Boolean = false,
    val adminMessage: String = "",
)
