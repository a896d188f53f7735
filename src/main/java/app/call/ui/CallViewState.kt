/*
 * Holds the immutable state of the call screen; every field has a neutral default, so
 * CallViewState() is the blank starting state and changes go through copy.
 */
package app.call.ui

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
    val warningMessageVisible: Boolean = false,
    val adminMessageVisible: Boolean = false,
    val adminMessage: String = ""
)
