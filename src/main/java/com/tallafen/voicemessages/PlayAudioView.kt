/*
 * A compound view that shows and plays one voice message, with playback itself handled by the
 * shared AudioPlaybackManager and this view acting as its PlaybackListener. setFileUrl is the
 * entry point: it classifies the input as a local file, an already cached download or a remote
 * URL, and downloads remote audio into the cache directory before treating it as a cached file.
 * File sources are decoded on a background coroutine into a waveform and a duration in seconds,
 * which fill the WaveView and the time label before the controls are shown. Manager callbacks and
 * clicks keep playState and the play/pause icon in step, and detaching cancels any pending
 * download or decode.
 */
package com.tallafen.voicemessages

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.voice.AudioPlaybackManager
import app.voice.ProgressListener
import app.voice.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.format.md5
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class PlayAudioView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet),
    AudioPlaybackManager.PlaybackListener {

    /**
     * Mirrors the icon shown on btn_play; dispatchPlayClick flips it, and setFileUrl and the
     * manager callbacks set it.
     */
    private enum class PlayState { PLAYING, PAUSE }

    /**
     * path holds the URL for RemoteUrl and a file path otherwise; audioFile exposes it to the
     * manager, and fetch completion compares it against the downloaded URL.
     */
    private sealed class AudioSource(val path: String) {
        class RemoteUrl(url: String) : AudioSource(url)
        class LocalFile(path: String) : AudioSource(path)
        class CachedFile(path: String) : AudioSource(path)
    }

    /**
     * Whole seconds, written from the decoding coroutine; it stays 0 until a decode finishes.
     */
    var duration = 0
    /**
     * Both scopes share this parent, so cancelling it would stop background and main-thread work
     * alike.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Default)
    private val uiScope = CoroutineScope(job + Dispatchers.Main)
    private var fetchJob: Job? = null
    private var initJob: Job? = null
    private var audioSource: AudioSource? = null
    private var playState = PlayState.PAUSE

    init {
        inflateLayout()
        applyStyledAttributes(attributeSet)
    }

    private fun inflateLayout() {
        inflate(context, R.layout.play_audio_view, this)
    }

    private fun applyStyledAttributes(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.PlayAudioView).apply {
                if (hasValue(R.styleable.PlayAudioView_gapMultiplier)) {
                    findViewById<WaveView>(R.id.wave_view).gapMultiplier =
                        getColor(R.styleable.PlayAudioView_gapMultiplier, 10)
                }
            }.recycle()
        }
    }

    private fun handlePlayClick() {
        // The manager runs the toggle itself once it has switched to this view; otherwise toggle here.
        if (!AudioPlaybackManager.play(this, ::dispatchPlayClick)) {
            dispatchPlayClick()
        }
    }

    /**
     * Example: in PAUSE, a click calls resume, moves to PLAYING and shows the pause icon; a second
     * click reverses all three.
     */
    private fun dispatchPlayClick() {
        when (playState) {
            PlayState.PLAYING -> {
                AudioPlaybackManager.pause()
                playState = PlayState.PAUSE
                showPlayIcon()
            }

            PlayState.PAUSE -> {
                AudioPlaybackManager.resume()
                playState = PlayState.PLAYING
                showPauseIcon()
            }

            else -> {}
        }
    }

    /**
     * Only file sources are decoded here; a RemoteUrl comes back through setFilePath as a
     * CachedFile once its download completes.
     */
    private fun initAudioFile() {
        audioSource?.let { source ->
            if (source is AudioSource.LocalFile || source is AudioSource.CachedFile) {
                val filePath = source.path
                initJob = scope.launch {
                    // Decoding runs on the Default dispatcher. View updates below go through
                    // uiScope so they run on the main thread, unless the view has moved on to
                    // another source meanwhile.
                    val soundFile = AudioWaveform.loadAudioFile(filePath, null)
                    duration = soundFile.durationSeconds
                    uiScope.launch {
                        if (audioSource !== source) return@launch
                        findViewById<WaveView>(R.id.wave_view).run {
                            setData(soundFile.waveform)
                            progress = 0f
                        }
                        findViewById<TextView>(R.id.tv_playing_time).text = formatTime(soundFile.durationSeconds)
                        showPlayerControls()
                    }
                    // A tap on the wave first makes this view the manager's current one, then
                    // seeks to the tapped fraction in the range 0 to 1.
                    findViewById<WaveView>(R.id.wave_view).progressListener = object : ProgressListener {
                        override fun onProgressChanged(progress: Float) {
                            AudioPlaybackManager.play(this@PlayAudioView)
                            AudioPlaybackManager.seekTo2(progress)
                        }
                    }
                }
                // For a remote URL, this listener is set only once the downloaded file re-enters
                // setFilePath.
                findViewById<ImageView>(R.id.btn_play).setOnClickListener { handlePlayClick() }
            }
        }
    }

    /**
     * The source is stored before dispatching, because the decode guard and the fetch completion
     * both compare against it.
     */
    private fun setFilePath(source: AudioSource?) {
        audioSource = source
        source?.let { src ->
            when (src) {
                is AudioSource.LocalFile, is AudioSource.CachedFile -> initAudioFile()
                is AudioSource.RemoteUrl -> fetchAudioFromServer(src.path)
            }
        }
    }

    private fun fetchAudioFromServer(url: String) {
        // The response is streamed straight into the cache file on the Default dispatcher.
        fetchJob = scope.launch {
            val filePath = cachePathFor(url)
            try {
                URL(url).openStream().use { input ->
                    FileOutputStream(File(filePath)).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: IOException) {
                // The partial file is removed so that getAudioSource's exists check does not later
                // take it for a complete cached copy.
                File(filePath).delete()
                return@launch
            }
            uiScope.launch {
                // If setFileUrl was given another URL meanwhile, the file stays cached but is not
                // shown in this view.
                if (audioSource?.path == url) setFilePath(AudioSource.CachedFile(filePath))
            }
        }
    }

    // Local copy of a remote file, named after a hash of its URL and the last segment of its URL.
    private fun cachePathFor(url: String): String {
        // Uri drops the query, so the last path segment only supplies the readable suffix; the
        // hash of the whole URL keeps URLs that share that segment in separate cache files.
        val fileName = File(Uri.parse(url).lastPathSegment.toString()).name
        // Example: a URL whose last segment is voice.ogg gives the cache directory, the MD5 of the
        // full URL, an underscore, then voice.ogg.
        return context.cacheDir.toString() + File.separator + url.md5() + "_" + fileName
    }

    private fun hidePlayerControls() {
        findViewById<ImageView>(R.id.btn_play).visibility = INVISIBLE
        findViewById<WaveView>(R.id.wave_view).visibility = INVISIBLE
        findViewById<TextView>(R.id.tv_playing_time).visibility = INVISIBLE
    }

    private fun resetPlayer() {
        findViewById<WaveView>(R.id.wave_view).progress = 0f
        showPlayIcon()
        playState = PlayState.PAUSE
    }

    /**
     * Hours are dropped; 3725 seconds gives 3725 % 3600 = 125, 125 / 60 = 2 minutes and 5 seconds,
     * so "02:05".
     */
    private fun formatTime(seconds: Int): String {
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    private fun showPlayerControls() {
        findViewById<ImageView>(R.id.btn_play).visibility = VISIBLE
        findViewById<WaveView>(R.id.wave_view).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_playing_time).visibility = VISIBLE
    }

    private fun showPauseIcon() {
        findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_pause)
    }

    private fun showPlayIcon() {
        findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.ic_play)
    }

    fun setFileUrl(url: String?) {
        // The controls stay hidden until decoding finishes and showPlayerControls runs. A null
        // url clears the source, so they stay hidden.
        hidePlayerControls()
        setFilePath(url?.let(::getAudioSource))

        // If the manager is already playing this view's file, attaching restores the PLAYING state
        // and the pause icon.
        if (AudioPlaybackManager.attachListener(this)) {
            playState = PlayState.PLAYING
            showPauseIcon()
        }
    }

    private fun getAudioSource(url: String): AudioSource {
        return when {
            // A plain file path is checked first; a URL only matches the second branch if it has
            // already been downloaded, which avoids a second download.
            File(url).exists() -> AudioSource.LocalFile(url)
            File(cachePathFor(url)).exists() -> AudioSource.CachedFile(cachePathFor(url))
            else -> AudioSource.RemoteUrl(url)
        }
    }

    /**
     * Unlike onStop, which keeps the wave position, onStart and reset both move the wave back to
     * the start.
     */
    override fun onStart() {
        resetPlayer()
    }

    override fun onStop() {
        showPlayIcon()
        playState = PlayState.PAUSE
    }

    override fun reset() {
        resetPlayer()
        AudioPlaybackManager.pause()
    }

    /**
     * progress is a fraction of the wave's width, so 0.5 colours the first half as played.
     */
    override fun setProgress(progress: Float) {
        findViewById<WaveView>(R.id.wave_view).progress = progress
    }

    override fun setTime(seconds: Int) {
        findViewById<TextView>(R.id.tv_playing_time).text = formatTime(seconds)
    }

    /**
     * For a remote source this returns the URL until the download replaces the source with the
     * cached file path.
     */
    override val audioFile: String?
        get() = audioSource?.path

    /**
     * Detaching the listener stops further manager callbacks, and the pending download and decode
     * are cancelled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetPlayer()
        AudioPlaybackManager.detachListener(this)
        fetchJob?.cancel()
        initJob?.cancel()
    }
}
