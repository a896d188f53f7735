package app.inject

/**
 * CameraController invokes both methods on the main looper.
 */
interface RecordCallback {
    fun onError()
    fun onSaved()
}
