/*
 * Defines a closed set of capture screen actions, so a `when` over CaptureAction can be
 * exhaustive; the object cases carry no data.
 */
package capture

import blur.BlurSettings
import app.chat.MediaSource

sealed class CaptureAction {
    data class NavigateBack(val result: MediaSource? = null) : CaptureAction()
    data class StartRecording(val blur: BlurSettings? = null) : CaptureAction()
    data class StopRecording(val blurEnabled: Boolean) : CaptureAction()
    object Cancel : CaptureAction()
    object Retry : CaptureAction()
    object Finish : CaptureAction()
}
