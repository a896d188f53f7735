/*
 * Holds one immutable snapshot of capture screen visibility flags, recording time text and loading
 * state, with every field defaulting to hidden, off or empty.
 */
package capture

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
