package app.di

import android.Manifest
import android.app.Application
import android.app.Activity
import android.view.LayoutInflater
import app.databinding.ItemVisitorVoiceMessageBinding
import chat.item.ChatRvItem
import org.junit.Assert.assertNull
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.chat.Message
import app.chat.MessageType
import app.databinding.ItemVisitorImageMessageBinding
import app.pricing.dialog.ConfirmDialogFragment
import app.voice.AudioPlaybackManager
import capture.RecordingSession
import capture.VideoPayload
import capture.VideoRecordFragment
import app.effect.BackgroundEffect
import blur.BlurSettings
import chat.item.ConversationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import com.tallafen.visitor.ui.fragment.conversations.media.MediaChooserFragment
import com.tallafen.voicemessages.PlayAudioView
import home.HomeScreenFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import run.StartedActivities
import run.idleUntil
import run.texts
import util.format.md5

/**
 * J8, J14: a visitor sends a photo and a video from the device's media, and a recorded voice message, in a
 * conversation; the upload runs in the background (UploadWorker, after ProcessVideoWorker for a video),
 * reaches the backend and the message shows as a row (a photo's with its preview). A received voice message plays in its row; a
 * selected message is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class MediaMessagesTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    /** The device's media store: one photo and one MP4 video, as MediaStore lists them. */
    class DeviceMedia : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val video = uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            return MatrixCursor(projection).apply {
                addRow(projection!!.map<String, Any> { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> if (video) 8L else 7L
                        MediaStore.Video.Media.DURATION -> 3000L
                        MediaStore.MediaColumns.MIME_TYPE -> "video/mp4"
                        else -> 1L
                    }
                }.toTypedArray())
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // WorkManager's default instance outlives the test's application: this app's own instead.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, backend.component.workConfiguration()))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Robolectric.buildContentProvider(DeviceMedia::class.java).create("media")
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val resolver = shadowOf(app.contentResolver)
        resolver.registerInputStreamSupplier(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")) { ByteArrayInputStream(png) }
        resolver.registerInputStreamSupplier(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "8")) { ByteArrayInputStream(ByteArray(2048) { it.toByte() }) }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun photoFromTheDevicesMediaIsUploadedAndShows() {
        sendFromDeviceMedia(MessageType.IMAGE, position = 1)
    }

    @Test
    fun videoFromTheDevicesMediaIsProcessedUploadedAndShows() {
        sendFromDeviceMedia(MessageType.VIDEO, position = 0)
    }

    /** J8: a voice message is recorded with the record button, reviewed and sent (the recording stands for the microphone's). */
    @Test
    fun recordedVoiceMessageIsUploadedAndShows() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        recordingStandsInTheMediaStack(File(app.cacheDir, "record.aac").apply { writeBytes(ByteArray(4096) { it.toByte() }) })
        val conversation = openConversation()
        val button = conversation.binding.recordButton.findViewById<View>(R.id.btn_action)
        fun touch(action: Int) = button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

        // Held for three seconds and let go, the recording is ready to review; the next tap sends it.
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        touch(MotionEvent.ACTION_UP)
        idleUntil { conversation.binding.recordButton.playRecordView.isShown }
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        confirmAndSeeTheRow(conversation, MessageType.VOICE)
    }

    /** J8: a recording whose touch the list takes over (a cancel comes instead of the release) stops and is dropped. */
    @Test
    fun recordingWhoseTouchIsCancelledStops() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recordButton = openConversation().binding.recordButton
        val button = recordButton.findViewById<View>(R.id.btn_action)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        assertEquals(View.INVISIBLE, recordButton.findViewById<View>(R.id.tv_recording_time).visibility)
    }

    /**
     * J8: the camera entry of the attach menu opens the recorder; it records the stand-in camera's
     * frames through the device's encoders for a few seconds until stopped, and the video is sent.
     */
    @Test
    @Config(shadows = [DeviceEncoder::class, DeviceEncoder.InputSurface::class])
    fun recordedVideoIsUploadedAndShows() {
        DeviceEncoder.install()
        ShadowStatFs.registerStats(ApplicationProvider.getApplicationContext<Application>().filesDir, 100_000, 100_000, 100_000)
        val conversation = openConversation()
        val recorder = openRecorder(conversation)

        recorder.binding.buttonOne.performClick()
        idleUntil(Duration.ofMillis(100)) { recorder.binding.statusText.text.toString() == "98 seconds left" }
        recorder.binding.buttonThree.performClick()
        idleUntil(Duration.ofMillis(20)) { shown(conversation) === conversation && conversation.viewModel.getAttachment() != null }
        conversation.binding.sendButton.performClick()
        confirmAndSeeTheRow(conversation, MessageType.VIDEO)
    }

    /**
     * J8: on a device that lists no video encoder the recording can't start: the recorder returns with nothing
     * attached, to the chat as it was.
     */
    @Test
    fun recorderWithoutAnEncoderReturnsWithNothingAttached() {
        val conversation = openConversation()
        openRecorder(conversation).binding.buttonOne.performClick()
        idleUntil(Duration.ofMillis(20)) { shown(conversation) === conversation }
        assertTrue(shown(conversation) === conversation && conversation.viewModel.getAttachment() == null)
        // Back in the chat, its messages still show once the loads that its start makes are done.
        val settled = System.currentTimeMillis() + 1_500
        idleUntil(Duration.ofMillis(20)) { System.currentTimeMillis() > settled }
        assertTrue(texts(conversation.view).toString(), "Call me tomorrow" in texts(conversation.view))
    }

    /** J8: a blurred recording that the visitor leaves midway stops its camera and closes its recorders. */
    @Test
    fun blurRecordingLeftMidwayIsStopped() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val conversation = openConversation()
        val recorder = openRecorder(conversation) {
            conversation.navigation.openPayload(VideoPayload("101", BackgroundEffect.Blur(false, 0.1f, 0.5f, false), true, true, 100))
        }
        // The blur camera lists the camera service's cameras: a front one.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics()
            .also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT) })
        val sessions = mutableListOf<RecordingSession>()
        val factory = recorder.blurMediaFactory
        recorder.blurMediaFactory = object : RecordingSession.RecordingSessionFactory {
            override fun create(blurSettings: BlurSettings) = factory.create(blurSettings).also(sessions::add)
        }

        recorder.binding.buttonOne.performClick()
        idleUntil(Duration.ofMillis(20)) { sessions.singleOrNull()?.isRecordingVideo == true }
        recorder.handleBackPress()
        idleUntil(Duration.ofMillis(20)) { shown(conversation) === conversation }
        assertTrue(sessions.single().run { videoSource == null && !isRecordingVideo && !isRecordingAudio })
    }

    /** Opens the recorder, by default through the attach menu's camera entry, once its camera is open. */
    private fun openRecorder(conversation: ConversationFragment, open: () -> Unit = {
        conversation.binding.attachButton.performClick()
        idleUntil(Duration.ofMillis(20)) { conversation.binding.inputBinding.root.isShown }
        conversation.binding.inputBinding.firstImage.performClick()
    }): VideoRecordFragment {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        open()
        idleUntil(Duration.ofMillis(20)) { (shown(conversation) as? VideoRecordFragment)?.binding?.buttonOne?.isShown == true }
        // The recorder binds its preview once CameraX has started: the camera opens.
        val cameras = ProcessCameraProvider.getInstance(app)
        idleUntil(Duration.ofMillis(20)) { cameras.isDone && cameras.get().availableCameraInfos.any { it.cameraState.value?.type == CameraState.Type.OPEN } }
        return shown(conversation) as VideoRecordFragment
    }

    private fun shown(conversation: Fragment) = conversation.requireActivity().supportFragmentManager.findFragmentById(R.id.frameContainer)

    /** J8: a voice message received from the inmate plays in its row (the downloaded copy stands in the cache). */
    @Test
    fun receivedVoiceMessagePlaysInItsRow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val copy = File(app.cacheDir, (backend.url + "media/voice/404.wav").md5() + "_404.wav").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        recordingStandsInTheMediaStack(copy)
        val conversation = openConversation("Rita Reyes") { find(it.binding.messagesList, PlayAudioView::class.java) != null }
        val player = find(conversation.binding.messagesList, PlayAudioView::class.java)!!
        val play = player.findViewById<ImageView>(R.id.btn_play)
        idleUntil { play.isShown }

        play.performClick()
        idleUntil { shadowOf(play.drawable).createdFromResId == R.drawable.ic_pause }
        assertEquals(R.drawable.ic_pause, shadowOf(play.drawable).createdFromResId)
        assertTrue(AudioPlaybackManager.listenerRef === player)
        // A second tap pauses it.
        play.performClick()
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)
    }

    /** J8: a voice row rebound to a message still under review, which has no file yet, lets go of the earlier message's audio. */
    @Test
    fun voiceRowReboundToAMessageUnderReviewDropsTheEarlierAudio() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val copy = File(app.cacheDir, "404.wav").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        recordingStandsInTheMediaStack(copy)
        val row = ItemVisitorVoiceMessageBinding.inflate(LayoutInflater.from(activities.start(Activity::class.java).get()), null, false)
        row.setViewModel(ChatRvItem("404", contentType = MessageType.VOICE, mediaMessageUrl = copy.path))
        row.executePendingBindings()
        assertEquals(copy.path, row.voicePlayer.audioFile)

        row.setViewModel(ChatRvItem("405", contentType = MessageType.VOICE, pendingInfoVisible = true))
        row.executePendingBindings()
        assertNull(row.voicePlayer.audioFile)
    }

    /** J8: every recording is sent as record.aac; a sent message's row is not taken for the visitor's own cached recording of that name. */
    @Test
    fun voiceRowOfAMessageEndingLikeTheRecordingDownloadsItsOwnAudio() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        File(app.cacheDir, "record.aac").writeBytes(ByteArray(4096) { it.toByte() })
        val row = ItemVisitorVoiceMessageBinding.inflate(LayoutInflater.from(activities.start(Activity::class.java).get()), null, false)
        val url = backend.url + "media/uploads/409/record.aac"
        row.setViewModel(ChatRvItem("409", contentType = MessageType.VOICE, mediaMessageUrl = url))
        row.executePendingBindings()
        assertEquals(url, row.voicePlayer.audioFile)
    }

    /** J8: a long press selects the visitor's message; confirmed, it is deleted here and at the backend. */
    @Test
    fun selectedMessageIsDeletedAfterConfirmation() {
        val conversation = openConversation()
        val list = conversation.binding.messagesList
        list.scrollToPosition((list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is Message && it.id == "401" })
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Hi Sam" in texts(it) } }
        idleUntil(Duration.ofMillis(20)) { row() != null }
        val (x, y) = row()!!.let { it.left + 10f to it.top + it.height / 2f }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil { conversation.viewModel.selectedIds.value == listOf("401") }

        conversation.onActionConfirmed()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { "Hi Sam" !in texts(list) }
        assertTrue(texts(list).toString(), "Hi Sam" !in texts(list) && "Call me tomorrow" in texts(list))
        assertTrue(backend.component.accountApi().fetchMessages("100", 1).blockingGet().body!!.none { it.id == "401" })
    }

    /** The device's extractor, decoder and player read [file] as three seconds of mono AAC. */
    private fun recordingStandsInTheMediaStack(file: File) {
        val source = DataSource.toDataSource(file.path)
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1)
            .apply { setLong(MediaFormat.KEY_DURATION, 3_000_000) }, file.readBytes())
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(3000, 0))
    }

    /** Signs in and opens the conversation with [inmate] from the messages tab, once [ready]. */
    private fun openConversation(
        inmate: String = "Sam Stone",
        ready: (ConversationFragment) -> Boolean = { "Call me tomorrow" in texts(it.view) && it.binding.recordButton.isShown }
    ): ConversationFragment {
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil(Duration.ofMillis(20)) { shown() is HomeScreenFragment }
        idleUntil(Duration.ofMillis(20)) { runBlocking { backend.component.inmateStore().getInmateById("101") } != null }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemMessages
        idleUntil(Duration.ofMillis(20)) { shown() is ConversationListFragment && inmate in texts(shown()!!.view) }
        val list = find(shown()!!.view, RecyclerView::class.java)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { inmate in texts(it) }.performClick()
        idleUntil(Duration.ofMillis(20)) { (shown() as? ConversationFragment)?.let(ready) == true }
        return shown() as ConversationFragment
    }

    /** Opens the conversation and sends the device media chooser's item at [position]. */
    private fun sendFromDeviceMedia(type: MessageType, position: Int) {
        val conversation = openConversation()
        val activity = conversation.requireActivity()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }

        // The attach menu's gallery entry asks for the media permission and opens the chooser.
        conversation.binding.attachButton.performClick()
        idleUntil(Duration.ofMillis(20)) { conversation.binding.inputBinding.root.isShown }
        conversation.binding.inputBinding.thirdImage.performClick()
        idleUntil(Duration.ofMillis(20)) { (shown() as? MediaChooserFragment)?.view?.let { find(it, RecyclerView::class.java)!!.childCount == 2 } == true }
        val chooser = shown() as MediaChooserFragment
        val grid = find(chooser.view, RecyclerView::class.java)!!
        grid.getChildAt(position).performClick()
        find(chooser.view, androidx.appcompat.widget.Toolbar::class.java)!!.menu.performIdentifierAction(R.id.select, 0)

        idleUntil(Duration.ofMillis(20)) { shown() === conversation && conversation.viewModel.getAttachment() != null }
        conversation.binding.sendButton.performClick()
        confirmAndSeeTheRow(conversation, type)
    }

    /** Confirms the message's price; the upload reaches the backend and the message shows as a row. */
    private fun confirmAndSeeTheRow(conversation: ConversationFragment, type: MessageType) {
        val dialog = { conversation.childFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().firstOrNull() }
        idleUntil(Duration.ofMillis(20)) { dialog()?.dialog?.isShowing == true }
        val rows = { (conversation.binding.messagesList.adapter as ListAdapter<*, *>).currentList.filterIsInstance<Message>() }
        val shown = rows().map { it.id }
        (dialog()!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        idleUntil(Duration.ofMillis(20)) { rows().any { it.mediaType == type && it.id !in shown } }
        assertTrue(rows().toString(), rows().any { it.mediaType == type && it.id !in shown })
        val sent = backend.component.accountApi().fetchMessages("100", 1).blockingGet().body!!.first()
        assertEquals(type.name.lowercase(), sent.type!!.name.lowercase())
        if (type != MessageType.IMAGE) return
        // The sent photo's row shows the file that the backend serves: Glide's bitmap replaces the placeholder.
        assertTrue(sent.imageUrl!!, sent.imageUrl!!.startsWith(backend.url))
        val list = conversation.binding.messagesList.apply { scrollToPosition(0) }
        val image = { (0 until list.childCount).firstNotNullOfOrNull { (DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? ItemVisitorImageMessageBinding)?.imageContent } }
        val loaded = { image()?.drawable.let { it is BitmapDrawable && shadowOf(it).createdFromResId == -1 } }
        idleUntil { loaded() }
        assertTrue(image()?.drawable.toString(), loaded())
    }

    private fun <T : View> find(view: View?, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
