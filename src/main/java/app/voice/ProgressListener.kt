package app.voice

/**
 * Hears where the user has moved a voice message's playback to, from 0 to 1.
 */
interface ProgressListener {
    fun onProgressChanged(progress: Float)
}
