/*
 * Sealed set of recording screen actions, so a `when` over them can be exhaustive; starting
 * carries optional blur settings, stopping a blur flag.
 */
package capture.view

import app.blur.BlurSettings
import app.core.UriResource

sealed class RecordingAction {
    object Dismiss : RecordingAction()
    data class NavigateBack(val result: UriResource? = null) : RecordingAction()
    object Cancel : RecordingAction()
    data class StartRecording(
        val blur: BlurSettings? = null
    ) : RecordingAction()
    
    data class StopRecording(
        val blurEnabled: Boolean
    ) : RecordingAction()
    
    object Reset : RecordingAction()
}
