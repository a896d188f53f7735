/*
 * Models a download's lifecycle: it starts, then reports fractional progress, and ends with a file
 * or an error.
 */
package app.download

import java.io.File

sealed interface DownloadState {
    data object Initialising : DownloadState
    data class InProgress(val progress: Float) : DownloadState {
        init {
            // Any progress outside 0..1 throws IllegalStateException when the object is built.
            check(progress in 0f..1f) { "Progress must be in range 0.0..1.0" }
        }
    }
    data class Finished(val result: File) : DownloadState
    data class Failure(val error: Throwable) : DownloadState
}
