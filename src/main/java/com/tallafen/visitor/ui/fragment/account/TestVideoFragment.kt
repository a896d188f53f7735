/*
 * Runs a camera and microphone test: it asks for both permissions, shows a camera preview with a
 * microphone level bar, records a video to path.video and plays it back mirrored in an ExoPlayer.
 * TestVideoPresenter drives the screen through the MainView methods, which here do other things
 * than their names say: showSearch starts recording, hideNavigation loads the recording and
 * showMore plays it. Permission results, button taps, recorder callbacks and player events all go
 * back to the presenter. path must be set before onCreate, and the camera and player are released
 * when the view and the fragment are destroyed.
 */
package com.tallafen.visitor.ui.fragment.account

import air.HomeWAV.R
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.base.ViewIds
import app.navigation.screens.BackHandler
import app.ui.ActionCallback
import app.ui.AudioLevelRecorder
import app.ui.CameraController
import app.ui.TestVideoHiltFragment
import app.ui.util.setupBackNavigation
import app.views2.MainView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.tallafen.visitor.presentation.presenter.account.TestVideoPresenter
import media.MediaTrackPair
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import java.io.File

class TestVideoFragment : TestVideoHiltFragment(), BackHandler, MainView {

    /**
     * Must be assigned before onCreate, or reading this lateinit throws. audio feeds the level
     * recorder, and video is both where recording goes and what playback loads.
     */
    lateinit var path: MediaTrackPair

    @InjectPresenter
    lateinit var presenter: TestVideoPresenter

    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached.
     */
    private val cameraController by lazy { CameraController(requireContext(), this) }
    /**
     * Stopped in onDestroyView but released only in onDestroy, so one player outlives a recreated
     * view and is attached again in hideNavigation.
     */
    private val player by lazy { ExoPlayer.Builder(requireContext()).build() }
    /**
     * Kept so that loading the video again replaces the earlier listener instead of adding a
     * second one.
     */
    private var playerListener: Player.Listener? = null

    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // A permission missing from the result counts as denied
        val hasPermissions =
            result[Manifest.permission.RECORD_AUDIO] == true &&
                    result[Manifest.permission.CAMERA] == true

        // With both permissions the test starts; denying either asks for them and leaves.
        if (hasPermissions) {
            presenter.onMicTestClicked()
        } else {
            presenter.onStartClicked()
        }
    }

    private fun showCameraPreview() {
        val previewView = requireView().findViewById<PreviewView>(ViewIds.camera_preview)
        cameraController.startPreview(previewView)
    }

    override fun showHome() {
        requireView().findViewById<TextView>(ViewIds.remaining_time).isVisible = false
        cameraController.stopRecording()
    }

    // Opens the store page of the Speedtest app
    override fun showProfile() {
        // The store app is tried first. setPackage limits the intent to that package, so without
        // it installed ActivityNotFoundException sends control to the web URL.
        try {
            val uri = Uri.parse("market://details?id=org.zwanoo.android.speedtest")
            startActivity(
                Intent(Intent.ACTION_VIEW, uri).apply {
                    setPackage("com.android.vending")
                }
            )
        } catch (e: ActivityNotFoundException) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=org.zwanoo.android.speedtest")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun setNavVisible(isShowNavBack: Boolean) {
        // isInvisible keeps the layout's space, so hiding the level meter does not shift the other
        // views.
        requireView().findViewById<LinearLayout>(ViewIds.mic_level_layout).isInvisible = !isShowNavBack
    }

    override fun showSearch() {
        requireView().findViewById<TextView>(ViewIds.remaining_time).isVisible = true
        // The recorder reports back through this callback: onDismiss restarts the test and
        // onConfirm moves on to playback.
        cameraController.startRecording(path.video, object : ActionCallback {
            override fun onDismiss() {
                presenter.onRestartTest()
            }

            override fun onConfirm() {
                presenter.onPlayVideo()
            }
        })
    }

    override fun showNotifications() {
        // Both buttons only respond after the presenter has called this method, because their
        // listeners are set here rather than in onViewCreated.
        requireView().findViewById<Button>(ViewIds.record_button).setOnClickListener {
            presenter.onRecordClicked()
        }
        requireView().findViewById<Button>(ViewIds.next_button).setOnClickListener {
            presenter.onNextClicked()
        }

        val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        requireView().findViewById<ProgressBar>(ViewIds.mic_level_progress).apply {
            // SRC_IN tints the bar with the accent colour while keeping the drawable's own shape
            // and alpha.
            progressDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        showCameraPreview()
    }

    override fun hideNavigation() {
        requireView().findViewById<PlayerView>(ViewIds.video_player).isVisible = true
        requireView().findViewById<PlayerView>(ViewIds.video_player).player = player
        // Mirror the recorded video horizontally
        requireView().findViewById<PlayerView>(ViewIds.video_player).videoSurfaceView?.scaleX = -1F

        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path.video))))
        // Removing the old listener first means each error or end of playback reaches the
        // presenter only once.
        playerListener?.let { player.removeListener(it) }
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                presenter.onRetryMic()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    presenter.onRetryVideo()
                }
            }
        }.also { playerListener = it })
        // Prepared but not started, because playback begins only when showMore sets playWhenReady.
        player.prepare()
    }

    override fun handleBackPress(): Boolean {
        presenter.goBack()
        // Returning true consumes the back press and leaves navigation to the presenter.
        return true
    }

    override fun showSettings() {
        // Not cancelable, so the only way out is OK, which leaves the screen through the same back
        // path.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.allow_camera_and_microphone)
            .setPositiveButton(R.string.label_ok) { dialog, _ ->
                dialog.dismiss()
                handleBackPress()
            }
            .setCancelable(false)
            .show()
    }

    override fun showBadge(seconds: Int) {
        // The seconds count is formatted into the label_remaining_time string resource.
        requireView().findViewById<TextView>(ViewIds.remaining_time).text =
            resources.getString(R.string.label_remaining_time, seconds)
    }

    override fun showTab(value: Int) {
        // The value is used as-is, so it must fit the ProgressBar's max (100 unless the layout
        // changes it).
        requireView().findViewById<ProgressBar>(ViewIds.mic_level_progress).progress = value
    }

    override fun showMore() {
        player.playWhenReady = true
    }

    override fun showLogout() {
        // Rewinding and pausing means the next showMore replays the recording from the start.
        player.seekTo(0L)
        player.playWhenReady = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists and reads path.audio, so path must already be set here.
        presenter.setMicrophoneChecker(
            AudioLevelRecorder(
                requireContext(),
                path.audio
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_test_video, container, false)
    }

    /**
     * The camera is released and the player stopped before the superclass tears down the view.
     */
    override fun onDestroyView() {
        cameraController.shutdown()
        player.stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(ViewIds.toolbar).setupBackNavigation {
            presenter.goBack()
        }

        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )

        // Launched on every view creation, so a recreated view asks again. Permissions that are
        // already granted come back in the result without a dialog.
        permissionLauncher.launch(permissions)
    }

    override fun showPageIndex(textRes: Int) {
        requireView().findViewById<Button>(ViewIds.record_button).setText(textRes)
    }

    override fun refreshMain() {
        // Only hides and pauses the player, keeping its media and position for a later showMore.
        requireView().findViewById<PlayerView>(ViewIds.video_player).isVisible = false
        player.playWhenReady = false
    }

    @ProvidePresenter
    fun providePresenter(): TestVideoPresenter {
        return presenter
    }

}
