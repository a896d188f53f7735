package app.voice

/**
 * Told where a waveform was tapped, as a fraction of the clip (0 to 1).
 */
interface ProgressListener {
    fun onProgressChanged(progress: Float)
}
