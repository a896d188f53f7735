/*
 * Immutable snapshot of the capture screen's UI, where every flag defaults to hidden and the
 * recording time to empty text.
 */
package capture.view

data class CaptureMediaViewState(
    val blurPreviewVisible: Boolean = false,
    val cameraPreviewVisible: Boolean = false,
    val takePhotoButtonVisible: Boolean = false,
    val recordVideoButtonVisible: Boolean = false,
    val stopButtonVisible: Boolean = false,
    val recordingTime: String = "",
    val recordingTimeVisible: Boolean = false,
    val rotateButtonVisible: Boolean = false,
    val isLoading: Boolean = false
)
