/*
 * A press-and-hold voice recorder view. Pressing btn_action starts a MediaRecorder that writes AAC
 * audio to a cache file, and a one-second RecordTimer counts down to maxLength. Dragging left past
 * the delete edge cancels the recording, and dragging upward inside the lock zone locks it so it
 * continues without a finger. Releasing, tapping the lock or running out of time moves to review,
 * where a VoicePlayerView replays the file and a later release in the Ready state passes it to
 * OnSendClickListener. The private ButtonState value decides what each MotionEvent does. Child
 * views are placed by absolute x and y against an anchor view taken from the parent, and that
 * placement, the player view and the default swipe distance are set up only after the parent's
 * first layout pass.
 */
package com.tallafen.voicemessages

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.LevelListDrawable
import android.media.MediaRecorder
import android.os.Handler
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.voice.AudioPlaybackManager
import app.voice.R.color as Colors
import app.voice.HintController
import app.voice.HintEventListener
import app.voice.R.id as Ids
import app.voice.R.layout as Layout
import app.voice.R.styleable as Styleable
import app.voice.VoicePlayerView

import java.io.File

/**
 * Children are inflated from a layout and then moved by setting x and y directly, rather than
 * through constraints, relative to anchorView and the button's rest position.
 */
class RecButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    /**
     * Resolved in onAttachedToWindow from anchorViewId. While it is null, positionViews does
     * nothing and btnStartX stays 0.
     */
    private var anchorView: View? = null
    /**
     * Becomes "<cacheDir>/<fileName>.aac" in getFilePath, so every recording with the same name
     * overwrites the previous file.
     */
    var fileName = "record"

    /**
     * The Recording subtypes are tested together with `is Recording` in onPressMove, and the
     * Review subtypes differ only in what onPressUp does.
     */
    sealed class ButtonState {
        object Reset : ButtonState()
        sealed class Recording : ButtonState() {
            object Swiping : Recording()
            object Deleting : Recording()
            object Locked : Recording()
        }
        sealed class Review : ButtonState() {
            object Ready : Review()
            object Playing : Review()
        }
    }

    interface OnSendClickListener {
        fun onSend(file: File, duration: Int)
    }

    interface PermissionListener {
        fun onPermissionDenied()
    }

    interface StateListener

    /**
     * Receives the cache file and the player's duration as an Int when a Ready review is released.
     */
    var onSendClickListener: OnSendClickListener? = null

    // The state listener is not stored; it always reads as null.
    var stateListener: StateListener?
        get() = null
        set(value) {}

    var permissionListener: PermissionListener? = null

    /**
     * Each assignment builds a new HintController, and assigning null also drops the controller,
     * which is how onDetachedFromWindow turns hints off.
     */
    var hintEventListener: HintEventListener? = null
        set(value) {
            field = value
            hintController = value?.let { HintController(it) }
        }

    private var hintController: HintController? = null

    /**
     * Posts onTick on the main-thread Handler once a second, starting immediately at 0.
     */
    abstract class RecordTimer {
        /**
         * Incremented after each onTick to anticipate the next tick, so between ticks it is one
         * ahead of the last value reported.
         */
        var elapsed = 0
            private set

        private val handler = Handler()
        private var isRunning = false

        /**
         * Runs once at start; each later run is scheduled by the previous one only while isRunning
         * is true.
         */
        private val tick = object : Runnable {
            override fun run() {
                onTick(elapsed)
                if (isRunning) {
                    elapsed++
                    handler.postDelayed(this, 1000)
                }
            }
        }

        /**
         * Resets to 0 and posts the first tick at once, so onTick(0) fires before any second has
         * passed.
         */
        fun start() {
            elapsed = 0
            isRunning = true
            handler.post(tick)
        }

        fun stop() {
            // Undoes the increment made for the tick that will not come, leaving elapsed equal to
            // the last value passed to onTick.
            elapsed--
            isRunning = false
            handler.removeCallbacks(tick)
        }

        abstract fun onTick(elapsed: Int)
    }

    companion object {
        /**
         * Hours are dropped: 75 gives "01:15", and 3725 gives "02:05".
         */
        fun formatTime(sec: Int): String {
            val mins = sec % 3600 / 60
            val secs = sec % 60
            return String.format("%02d:%02d", mins, secs)
        }
    }

    /**
     * These layout values are pixels once readAttributes has read them with getDimension; the
     * numeric defaults are used as pixels when the attribute is absent.
     */
    var recButton_marginStart = 0f
    var recButton_backgroundPanelHeight = -1f
    /**
     * The value -1 means unset. When set, the multiplier takes precedence over the absolute height
     * in layoutBackgroundPanel.
     */
    var recButton_backgroundPanelHeightMultiplier = -1f
    var btnLock_marginBottom = 80f
    var recordingTime_marginEnd = 80f
    var redDot_marginEnd = 20f
    /**
     * A sentinel for "not configured" that is compared with == against floats read from
     * attributes.
     */
    private val unsetValue = -1f

    /**
     * When no attribute gives a value, initSwipeDistance replaces the sentinel with half of
     * btnStartX after the first layout.
     */
    var swipeToDeleteDistance = unsetValue
    /**
     * Both lengths are in timer seconds. maxLength is also passed to MediaRecorder in
     * milliseconds.
     */
    var minLength = 2
    var maxLength = 60
    /**
     * Both distances are in pixels and are compared against touch deltas and button x in
     * handleSwipe.
     */
    var swipeYDistToLock = 100
    var maxSwipeXDistToLock = 100

    /**
     * Changed only through setState, which notifies nobody.
     */
    private var state: ButtonState = ButtonState.Reset

    lateinit var playRecordView: VoicePlayerView

    private var recorder: MediaRecorder? = null

    /**
     * Shows the remaining time and ends the recording once the count goes below zero.
     */
    private val timer = object : RecordTimer() {
        override fun onTick(elapsed: Int) {
            val remaining = maxLength - elapsed
            findViewById<TextView>(Ids.tv_recording_time).text = formatTime(remaining)
            // With maxLength 60 this happens at elapsed 61, and the recording ends in the
            // auto-playing review state.
            if (remaining < 0) {
                finishRecording(true)
            } else if (remaining <= 5) {
                hintController?.showHintAndDismiss()
            }
        }
    }

    /**
     * The rest position of btn_action, captured in positionViews. All swipe, lock and delete
     * distances are measured from it.
     */
    private var btnStartX = 0f
    private var btnStartY = 0f

    /**
     * Touch position at ACTION_DOWN, in btn_action's own coordinates.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f

    private fun setState(newState: ButtonState) {
        state = newState
    }

    private var swipeHintAnimator: ObjectAnimator? = null
    private var lockBounceAnimator: ObjectAnimator? = null
    private var lockFadeInAnimator: ObjectAnimator? = null
    private var lockFadeOutAnimator: ObjectAnimator? = null
    private var ripple1Animator: AnimatorSet? = null
    private var ripple2Animator: AnimatorSet? = null
    private val fadeDuration = 100L

    /**
     * Used when the anchorView attribute is absent.
     */
    private val defaultAnchorId = -1
    private var anchorViewId = defaultAnchorId

    /**
     * Inflation must come first, because the later steps look up children with findViewById.
     */
    init {
        inflateLayout()
        readAttributes(attributeSet)
        setupTouch()

        findViewById<ImageButton>(Ids.btn_lock).setOnClickListener { onLockClick() }
        findViewById<TextView>(Ids.tv_cancel).setOnClickListener {
            cancelRecording()
        }
    }

    /**
     * Needs btnStartX, so it runs after positionViews. For example, a rest x of 600 gives a delete
     * distance of 300.
     */
    private fun initSwipeDistance() {
        if (swipeToDeleteDistance == unsetValue) {
            swipeToDeleteDistance = btnStartX / 2
        }
    }

    /**
     * Every call returns the same path, which the recorder writes to and the player reads from.
     */
    private fun getFilePath() = "${context.cacheDir.absolutePath}/$fileName.aac"

    /**
     * A single listener instance. A delete in the player returns the whole view to Reset.
     */
    private val onDeleteClickListener by lazy {
        object : VoicePlayerView.OnDeleteListener {
            override fun onDelete() {
                reset()
            }
        }
    }

    /**
     * Built once, sized to fill the space left of the button. For example, a rest x of 600 and a
     * margin of 16 give a width of 600 - 20 - 16 = 564.
     */
    private fun createPlayRecordView() {
        if (this::playRecordView.isInitialized) return

        playRecordView = VoicePlayerView(context).apply {
            reset2()
            id = View.generateViewId()
        }
        val btnWidth = btnStartX.toInt() - 20 - recButton_marginStart.toInt()
        val params = LayoutParams(btnWidth, LayoutParams.WRAP_CONTENT).apply {
            startToStart = findViewById<ConstraintLayout>(Ids.lyt_container).id
            marginStart = recButton_marginStart.toInt()
        }
        findViewById<ViewGroup>(Ids.lyt_container).addView(playRecordView, params)

        // The player's height is known only after layout. The listener centres it vertically on
        // btn_action at its rest y, then removes itself.
        playRecordView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (playRecordView.height > 0) {
                    playRecordView.y = btnStartY + (findViewById<Button>(Ids.btn_action).height / 2) - playRecordView.height / 2
                    playRecordView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        playRecordView.onDeleteListener = onDeleteClickListener
    }

    /**
     * Optional attributes overwrite a field only when present, so the -1 sentinel survives when
     * they are absent.
     */
    private fun readAttributes(attributeSet: AttributeSet) {
        val ta = context.obtainStyledAttributes(attributeSet, Styleable.RecButton)
        anchorViewId = ta.getResourceId(Styleable.RecButton_anchorView, defaultAnchorId)
        btnLock_marginBottom = ta.getDimension(Styleable.RecButton_btnLockMarginBottom, btnLock_marginBottom)
        recButton_marginStart = ta.getDimension(Styleable.RecButton_recButtonMarginStart, recButton_marginStart)
        recordingTime_marginEnd = ta.getDimension(Styleable.RecButton_recordingTimeMarginEnd, recordingTime_marginEnd)
        redDot_marginEnd = ta.getDimension(Styleable.RecButton_redDotMarginEnd, redDot_marginEnd)
        if (ta.hasValue(Styleable.RecButton_swipeToDeleteDistance)) {
            swipeToDeleteDistance = ta.getDimension(Styleable.RecButton_swipeToDeleteDistance, 0f)
        }
        if (ta.hasValue(Styleable.RecButton_backgroundPanelHeightMultiplier)) {
            recButton_backgroundPanelHeightMultiplier = ta.getFloat(Styleable.RecButton_backgroundPanelHeightMultiplier, unsetValue)
        }
        if (ta.hasValue(Styleable.RecButton_backgroundPanelHeight)) {
            recButton_backgroundPanelHeight = ta.getDimension(Styleable.RecButton_backgroundPanelHeight, unsetValue)
        }
        ta.recycle()
    }

    private fun inflateLayout() {
        inflate(context, Layout.rec_button, this)
    }

    /**
     * Always returns true to consume the event, so the button keeps receiving MOVE and UP for the
     * gesture.
     */
    private fun setupTouch() {
        findViewById<Button>(Ids.btn_action).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onPressDown(event)
                MotionEvent.ACTION_MOVE -> onPressMove(event)
                MotionEvent.ACTION_UP -> onPressUp()
                // A cancelled gesture discards a recording that is being swiped or deleted; a
                // Locked recording keeps running.
                MotionEvent.ACTION_CANCEL -> if (state is ButtonState.Recording.Swiping || state is ButtonState.Recording.Deleting) cancelRecording()
            }
            true
        }
    }

    /**
     * Only a press from Reset starts a recording. Without RECORD_AUDIO the listener is told and
     * nothing starts.
     */
    private fun onPressDown(event: MotionEvent) {
        if (state is ButtonState.Reset) {
            if (!hasRecordPermission()) {
                permissionListener?.onPermissionDenied()
                return
            }
            touchStartX = event.x
            touchStartY = event.y
            startRecording()
        }
    }

    /**
     * Event coordinates are local to btn_action, which moves with the finger, so dx is the step
     * needed to keep the grip point under the finger.
     */
    private fun onPressMove(event: MotionEvent) {
        if (state is ButtonState.Recording) {
            val dx = event.x - touchStartX
            val dy = event.y - touchStartY
            if (!handleSwipe(dx, dy)) {
                var dist = dx
                val futureX = findViewById<Button>(Ids.btn_action).x + dx
                // A move that would pass the rest position to the right is cut short so the button
                // lands exactly on btnStartX.
                if (futureX > btnStartX) {
                    setState(ButtonState.Recording.Swiping)
                    dist = btnStartX - findViewById<Button>(Ids.btn_action).x
                } else {
                    // dx2 is how far the button already sits left of its rest position.
                    val dx2 = btnStartX - findViewById<Button>(Ids.btn_action).x
                    if (dx2 >= swipeToDeleteDistance) {
                        setState(ButtonState.Recording.Deleting)
                        // The button is pinned at the delete edge, btnStartX -
                        // swipeToDeleteDistance. With a rest x of 600, a distance of 300 and the
                        // button at 300, a leftward move gives dist 0, while a rightward dx of 15
                        // moves it to 315.
                        val toDeleteEdge = btnStartX - swipeToDeleteDistance - findViewById<Button>(Ids.btn_action).x
                        if (dist > 0) {
                            dist += toDeleteEdge
                        } else {
                            dist = toDeleteEdge
                        }
                    } else {
                        setState(ButtonState.Recording.Swiping)
                    }
                }
                // Swipe hint opacity falls twice as fast as the button travels. A button 100 px
                // left of rest with a 400 px hint layout gives 1 - 200/400 = 0.5, measured before
                // this move is applied.
                val alpha = 2 * (btnStartX - findViewById<Button>(Ids.btn_action).x)
                animateButtons(
                    dist,
                    1f - alpha / findViewById<FrameLayout>(Ids.lyt_swipe).width
                )
                if (state is ButtonState.Recording.Deleting) {
                    showDeleteState()
                } else {
                    showRecordState()
                }
            }
        }
    }

    /**
     * In Locked, Reset and other states a release does nothing; a locked recording ends through
     * the lock button or tv_cancel.
     */
    private fun onPressUp() {
        when (state) {
            is ButtonState.Recording.Swiping -> finishRecording()
            is ButtonState.Recording.Deleting -> cancelRecording()
            is ButtonState.Review.Ready -> sendRecording()
            is ButtonState.Review.Playing -> setState(ButtonState.Review.Ready)
            else -> {}
        }
    }

    /**
     * Returns true when the move is fully handled by locking, so onPressMove skips horizontal
     * dragging.
     */
    private fun handleSwipe(dx: Float, dy: Float): Boolean {
        if (state is ButtonState.Recording.Locked) return true
        // The lock zone is the strip within maxSwipeXDistToLock pixels left of the rest position.
        // The lock hint is visible only there.
        if (findViewById<Button>(Ids.btn_action).x > btnStartX - maxSwipeXDistToLock) {
            fadeInLockHint()
            // An upward finger travel of more than swipeYDistToLock pixels from the grip point
            // locks the recording.
            if (dy < -swipeYDistToLock) {
                (findViewById<ImageButton>(Ids.btn_lock).drawable as LevelListDrawable).level = 2
                vibrate()
                lockRecording()
                return true
            }
        } else {
            fadeOutLockHint()
        }
        // Resets a Deleting state on every move; onPressMove then sets Deleting again if the
        // button is still past the edge.
        setState(ButtonState.Recording.Swiping)
        return false
    }

    /**
     * Stops the lock and swipe hints and slides the row back to rest over 200 ms. The swipe hint
     * is replaced by the cancel text.
     */
    private fun lockRecording() {
        setState(ButtonState.Recording.Locked)
        cancelLockBounce()
        cancelSwipeHint()
        animateButtons((btnStartX - findViewById<Button>(Ids.btn_action).x), 1f, 200L)
        findViewById<FrameLayout>(Ids.lyt_swipe).visibility = View.INVISIBLE
        findViewById<TextView>(Ids.tv_cancel).visibility = View.VISIBLE
    }

    /**
     * The lock icon ends a recording only while it is locked.
     */
    private fun onLockClick() {
        if (state is ButtonState.Recording.Locked) {
            finishRecording()
        }
    }

    /**
     * Stops the timer before releasing the recorder, then reset restores the idle layout. The
     * recorded file is left in the cache.
     */
    private fun cancelRecording() {
        timer.stop()
        releaseRecorder()
        reset()
    }

    /**
     * The layout is reset before the listener is called. If the player reports no duration,
     * nothing is sent and the view simply returns to Reset.
     */
    private fun sendRecording() {
        reset()
        val file = File(getFilePath())
        val duration = playRecordView.duration
        duration?.toInt()?.let {
            onSendClickListener?.onSend(file, it)
            playRecordView.pausePlayback()
        }
    }

    /**
     * autoPlay is true only when the timer runs past maxLength.
     */
    private fun finishRecording(autoPlay: Boolean = false) {
        // elapsed is read before timer.stop subtracts one, so it counts the ticks delivered. A
        // release 1.5 s after the start sees 2 (ticks at 0 s and 1 s) and passes a minLength of 2.
        if (!isLongEnough()) {
            cancelRecording()
            return
        }
        timer.stop()
        releaseRecorder()
        resetLayout()
        // Playing differs from Ready only in that the next release switches to Ready instead of
        // sending.
        setState(if (autoPlay) ButtonState.Review.Playing else ButtonState.Review.Ready)
        playRecordView.setFileName(getFilePath())
        playRecordView.show()
        showReviewState()
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when no valid audio was captured. The exception
     * is swallowed so release still runs, and nulling the field makes a second call do nothing.
     */
    private fun releaseRecorder() {
        recorder?.apply { try { stop() } catch (_: RuntimeException) {}; release() }
        recorder = null
    }

    /**
     * Needs playRecordView, which createPlayRecordView builds after the first layout.
     */
    private fun reset() {
        setState(ButtonState.Reset)
        playRecordView.reset2()
        findViewById<View>(Ids.backgroundPnl).visibility = View.INVISIBLE

        resetLayout()
    }

    /**
     * Recomputes btnStartX and btnStartY on each call. The background panel and most other views
     * are placed only after the button, because they are measured from it.
     */
    private fun positionViews() {
        val anchor = anchorView ?: return
        alignView(findViewById(Ids.btn_action), anchor)
        btnStartX = findViewById<Button>(Ids.btn_action).x
        btnStartY = findViewById<Button>(Ids.btn_action).y
        layoutBackgroundPanel()

        alignView(findViewById(Ids.ripple1), anchor)
        alignView(findViewById(Ids.ripple2), anchor)
        alignView(findViewById(Ids.tv_recording_time), findViewById<Button>(Ids.btn_action), recordingTime_marginEnd.toInt())
        alignView(findViewById(Ids.red_dot), findViewById<TextView>(Ids.tv_recording_time), redDot_marginEnd.toInt())
        alignView(findViewById(Ids.btn_lock), findViewById<Button>(Ids.btn_action), offsetY = btnLock_marginBottom.toInt())
        alignView(findViewById(Ids.lyt_swipe), findViewById<Button>(Ids.btn_action), useFixedX = true)
        alignView(findViewById(Ids.tv_cancel), findViewById<Button>(Ids.btn_action), useFixedX = true)
    }

    /**
     * A nonzero offsetX puts the view left of the anchor with that gap, and a nonzero offsetY puts
     * it above. Zero centres the view on that axis, so a margin configured as 0 centres rather
     * than abuts. For example, an anchor at x 500 with a 40-wide view and an offset of 80 gives x
     * 380.
     */
    private fun alignView(
        view: View,
        anchor: View,
        offsetX: Int = 0,
        offsetY: Int = 0,
        useFixedX: Boolean = false) {

        // useFixedX matters only when offsetX is 0. It pins the view to the start margin.
        view.x = if (offsetX == 0) {
            if (useFixedX) recButton_marginStart
            else anchor.x + anchor.width / 2 - view.width / 2
        } else {
            anchor.x - view.width - offsetX
        }
        view.y = if (offsetY == 0) {
            anchor.y + anchor.height / 2 - view.height / 2
        } else {
            anchor.y - view.height - offsetY
        }
    }

    /**
     * The height comes from the multiplier if one is set, otherwise from the button height plus
     * any extra height. A 120 px button with a multiplier of 1.5 gives 180.
     */
    private fun layoutBackgroundPanel() {
        val panelHeight = when {
            recButton_backgroundPanelHeightMultiplier != unsetValue -> {
                (findViewById<Button>(Ids.btn_action).height * recButton_backgroundPanelHeightMultiplier).toInt()
            }
            recButton_backgroundPanelHeight == unsetValue -> {
                findViewById<Button>(Ids.btn_action).height
            }
            else -> {
                (findViewById<Button>(Ids.btn_action).height + recButton_backgroundPanelHeight).toInt()
            }
        }
        findViewById<View>(Ids.backgroundPnl).layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, panelHeight)
        // The panel's height is known only after layout. The listener then centres it on
        // btn_action and removes itself.
        findViewById<View>(Ids.backgroundPnl).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                if (findViewById<View>(Ids.backgroundPnl).height > 0) {
                    findViewById<View>(Ids.backgroundPnl).y =
                        findViewById<Button>(Ids.btn_action).y + (findViewById<Button>(Ids.btn_action).height / 2) - findViewById<View>(Ids.backgroundPnl).height / 2
                    findViewById<View>(Ids.backgroundPnl).removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    /**
     * The UI, state and timer are started before the recorder, so a recorder failure is undone by
     * cancelRecording.
     */
    private fun startRecording() {
        startRippleAnimations()
        showRecordState()
        findViewById<ImageButton>(Ids.btn_lock).visibility = View.VISIBLE
        findViewById<TextView>(Ids.tv_recording_time).visibility = View.VISIBLE
        findViewById<ImageView>(Ids.red_dot).visibility = View.VISIBLE
        findViewById<FrameLayout>(Ids.lyt_swipe).visibility = View.VISIBLE
        vibrate()
        startLockBounce()

        setState(ButtonState.Recording.Swiping)
        timer.start()
        findViewById<View>(Ids.backgroundPnl).visibility = View.VISIBLE

        recorder = MediaRecorder()
        try {
            recorder?.apply {
                // MediaRecorder requires this order: source, then format, then encoder, then the
                // remaining settings, then prepare and start. The settings give 16 kHz mono AAC in
                // an MPEG-4 container.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(16000)
                setAudioChannels(1)
                setOutputFile(getFilePath())
                // A limit of 60 s becomes 60000 ms.
                setMaxDuration(maxLength * 1000)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Any setup or start failure tears down the timer, recorder and layout and returns, so
            // the steps below run only for a recording that actually started.
            cancelRecording()
            return
        }
        startSwipeHint()
        AudioPlaybackManager.stop()

        hintController?.showHint()
    }

    /**
     * Animators are built on first use and reused until onDetachedFromWindow drops them.
     */
    private fun startRippleAnimations() {
        findViewById<View>(Ids.ripple1).visibility = View.VISIBLE
        if (ripple1Animator == null) {
            ripple1Animator = createRipple1Animator()
        }
        ripple1Animator?.start()
        findViewById<View>(Ids.ripple2).visibility = View.VISIBLE
        if (ripple2Animator == null) {
            ripple2Animator = createRipple2Animator()
        }
        ripple2Animator?.start()
    }

    private fun startLockBounce() {
        if (lockBounceAnimator == null) {
            lockBounceAnimator = createLockBounce()
        }
        lockBounceAnimator?.start()
    }

    private fun startSwipeHint() {
        if (swipeHintAnimator == null) {
            swipeHintAnimator = createSwipeHintAnimator()
        }
        swipeHintAnimator?.start()
    }

    /**
     * positionViews moves the dragged views back to rest. In the zero-duration set below, a
     * translate of 0 keeps lyt_swipe where positionViews put it while its alpha returns to 1 at
     * once.
     */
    private fun resetLayout() {
        positionViews()
        val set = AnimatorSet().apply { playTogether(translateX(findViewById(Ids.lyt_swipe), 0f), fadeSwipeLayout(1f)); duration = 0; start() }

        // Brings the lock icon back only if a swipe faded it out completely.
        fadeInLockHint()
        hideRipples()
        hideRecordingViews()
        showIdleState()
        hintController?.hideHint()
        hintController?.hideHintSilently()
    }

    private fun hideRipples() {
        findViewById<View>(Ids.ripple1).visibility = View.INVISIBLE
        ripple1Animator?.cancel()
        findViewById<View>(Ids.ripple2).visibility = View.INVISIBLE
        ripple2Animator?.cancel()
    }

    /**
     * Puts the lock drawable back to level 1 after a lock set it to 2.
     */
    private fun hideRecordingViews() {
        (findViewById<ImageButton>(Ids.btn_lock).drawable as LevelListDrawable).level = 1
        findViewById<ImageButton>(Ids.btn_lock).visibility = View.INVISIBLE
        findViewById<TextView>(Ids.tv_recording_time).visibility = View.INVISIBLE
        findViewById<TextView>(Ids.tv_recording_time).text = ""
        findViewById<ImageView>(Ids.red_dot).visibility = View.INVISIBLE
        findViewById<FrameLayout>(Ids.lyt_swipe).visibility = View.INVISIBLE
        findViewById<TextView>(Ids.tv_cancel).visibility = View.INVISIBLE
    }

    /**
     * Meant to be called before timer.stop; see finishRecording.
     */
    private fun isLongEnough(): Boolean = timer.elapsed >= minLength

    private fun hasRecordPermission(): Boolean {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Moves all six views by the same relative step and sets the hint's opacity. The default
     * duration of 0 makes the change instant while dragging.
     */
    private fun animateButtons(dx: Float, alpha: Float, duration: Long = 0L) {
        val set = AnimatorSet().apply {
            this.duration = duration
            playTogether(
                translateX(findViewById(Ids.btn_action), dx),
                translateX(findViewById(Ids.ripple1), dx),
                translateX(findViewById(Ids.ripple2), dx),
                translateX(findViewById(Ids.tv_recording_time), dx),
                translateX(findViewById(Ids.red_dot), dx),
                translateX(findViewById(Ids.lyt_swipe), dx),
                fadeSwipeLayout(alpha)
            )
            start()
        }
    }

    /**
     * The target is computed from the current x when the animator is built, so dx is relative to
     * where the view is now.
     */
    private fun translateX(target: View, dx: Float): ObjectAnimator {
        val newX = target.x + dx
        return ObjectAnimator.ofFloat(target, View.X, newX)
    }

    private fun fadeSwipeLayout(alpha: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            findViewById<FrameLayout>(Ids.lyt_swipe), View.ALPHA, alpha)
    }

    /**
     * Does nothing while a fade-in runs, and starts one only from fully transparent, so a
     * half-faded icon is left as it is.
     */
    private fun fadeInLockHint() {
        if (lockFadeInAnimator != null && lockFadeInAnimator!!.isRunning) return

        if (findViewById<ImageButton>(Ids.btn_lock).alpha == 0f) {
            if (lockFadeInAnimator == null) {
                lockFadeInAnimator = createLockFadeIn()
            }
            lockFadeInAnimator?.start()
        }
    }

    /**
     * The mirror of fadeInLockHint: it starts only from fully opaque and never while a fade-out is
     * running.
     */
    private fun fadeOutLockHint() {
        if (lockFadeOutAnimator != null && lockFadeOutAnimator!!.isRunning) return

        if (findViewById<ImageButton>(Ids.btn_lock).alpha == 1f) {
            if (lockFadeOutAnimator == null) {
                lockFadeOutAnimator = createLockFadeOut()
            }
            lockFadeOutAnimator?.start()
        }
    }

    /**
     * Level 1 is shared with showIdleState; the record and idle looks differ only in tint. Level 2
     * is used for delete and level 3 for review.
     */
    private fun showRecordState() {
        findViewById<View>(Ids.ripple1).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_record)
        findViewById<View>(Ids.ripple2).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_record)
        findViewById<Button>(Ids.btn_action).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_button_pressed)
        (findViewById<Button>(Ids.btn_action).background as LevelListDrawable).setLevel(1)
    }

    private fun showDeleteState() {
        findViewById<View>(Ids.ripple1).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_delete)
        findViewById<View>(Ids.ripple2).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_delete)
        findViewById<Button>(Ids.btn_action).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_button_pressed)
        (findViewById<Button>(Ids.btn_action).background as LevelListDrawable).setLevel(2)
    }

    private fun showReviewState() {
        findViewById<Button>(Ids.btn_action).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_record)
        (findViewById<Button>(Ids.btn_action).background as LevelListDrawable).setLevel(3)
    }

    private fun showIdleState() {
        findViewById<Button>(Ids.btn_action).backgroundTintList = ContextCompat.getColorStateList(context, Colors.color_idle)

        (findViewById<Button>(Ids.btn_action).background as LevelListDrawable).setLevel(1)
    }

    /**
     * FLAG_IGNORE_GLOBAL_SETTING produces the tap even when system haptic feedback is turned off.
     */
    private fun vibrate() {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    /**
     * Pulses the inner ripple between scale 1 and 1.1, 750 ms each way.
     */
    private fun createRipple1Animator() = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(findViewById<View>(Ids.ripple1), View.SCALE_X, 1f, 1.1f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 750
            },
            ObjectAnimator.ofFloat(findViewById<View>(Ids.ripple1), View.SCALE_Y, 1f, 1.1f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 750
            }
        )
    }

    /**
     * The outer ripple grows to twice its size while fading from 0.6 to 0 over 1500 ms, then jumps
     * back and repeats.
     */
    private fun createRipple2Animator() = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(findViewById<View>(Ids.ripple2), View.SCALE_X, 1f, 2f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                duration = 1500
            },
            ObjectAnimator.ofFloat(findViewById<View>(Ids.ripple2), View.SCALE_Y, 1f, 2f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                duration = 1500
            },
            ObjectAnimator.ofFloat(findViewById<View>(Ids.ripple2), View.ALPHA, 0.6f, 0f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                duration = 1500
            }
        )
    }

    /**
     * The end y is fixed when first built, 10 px above the lock's position then. Because the
     * animator is reused until detach, it keeps that target.
     */
    private fun createLockBounce() = ObjectAnimator.ofFloat(findViewById<ImageButton>(Ids.btn_lock), View.Y, findViewById<ImageButton>(Ids.btn_lock).y - 10).apply {
        duration = 1000
        repeatMode = ObjectAnimator.REVERSE
        repeatCount = ObjectAnimator.INFINITE
    }

    /**
     * Nudges the swipe hint 15 px left and back using translationX, so it does not fight the x
     * values set elsewhere.
     */
    private fun createSwipeHintAnimator() = ObjectAnimator.ofFloat(findViewById<FrameLayout>(Ids.lyt_swipe_hint), View.TRANSLATION_X, -15f).apply {
        duration = 1000
        repeatMode = ObjectAnimator.REVERSE
        repeatCount = ObjectAnimator.INFINITE
    }

    private fun createLockFadeIn() = ObjectAnimator.ofFloat(findViewById<ImageButton>(Ids.btn_lock), View.ALPHA, 0f, 1f).apply { duration = fadeDuration }
    private fun createLockFadeOut() = ObjectAnimator.ofFloat(findViewById<ImageButton>(Ids.btn_lock), View.ALPHA, 1f, 0f).apply { duration = fadeDuration }

    private fun cancelSwipeHint() = swipeHintAnimator?.cancel()
    private fun cancelLockBounce() = lockBounceAnimator?.cancel()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The anchor is looked up among the parent's descendants.
        val parent = parent as ViewGroup
        anchorView = parent.findViewById(anchorViewId)
        // One-shot listener: the first parent layout gives real sizes. positionViews must run
        // before the other two calls, because both read btnStartX.
        parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, oR: Int, oB: Int) {
                parent.removeOnLayoutChangeListener(this)
                positionViews()
                createPlayRecordView()
                initSwipeDistance()
            }
        })
    }

    /**
     * Animators are nulled so they are rebuilt against current positions on the next use. Clearing
     * hintEventListener also drops hintController through its setter.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAllAnimations()
        releaseRecorder()
        timer.stop()
        hintController?.cancelHide()
        hintEventListener = null
    }

    private fun cancelAllAnimations() {
        lockBounceAnimator?.cancel()
        lockBounceAnimator = null
        swipeHintAnimator?.cancel()
        swipeHintAnimator = null
        lockFadeInAnimator?.cancel()
        lockFadeInAnimator = null
        lockFadeOutAnimator?.cancel()
        lockFadeOutAnimator = null
        ripple1Animator?.cancel()
        ripple1Animator = null
        ripple2Animator?.cancel()
        ripple2Animator = null
    }
}
