package app.di

import android.graphics.Canvas
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.Surface
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSurface
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The device's H.264 and AAC encoders on Robolectric's codec, which encodes buffers only: a video
 * encoder's persistent input surface (which Robolectric's codec lacks) encodes each frame posted to
 * it as a key frame, its end of input ends the stream, and its output format carries its parameter
 * sets (640x480 baseline); each codec knows its own info. Used with [InputSurface] through @Config.
 */
@Implements(MediaCodec::class)
class DeviceEncoder : ShadowMediaCodec() {
    private var info: MediaCodecInfo? = null

    @Implementation
    override fun __constructor__(name: String, nameIsType: Boolean, encoder: Boolean) {
        super.__constructor__(name, nameIsType, encoder)
        info = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            .firstOrNull { if (nameIsType) it.isEncoder == encoder && name in it.supportedTypes else it.name == name }
    }

    @Implementation
    protected fun getCodecInfo(): MediaCodecInfo? = info

    @Implementation
    override fun native_start() {
        super.native_start()
        val keys = ReflectionHelpers.getField<Array<String>>(this, "initialPendingOutputFormatKeys")
        val values = ReflectionHelpers.getField<Array<Any>>(this, "initialPendingOutputFormatValues")
        val format = HashMap<String, Any>().apply { keys.indices.forEach { put(keys[it], values[it]) } }
        if (format[MediaFormat.KEY_MIME] != MediaFormat.MIMETYPE_VIDEO_AVC) return
        format["csd-0"] = ByteBuffer.wrap(bytes(0, 0, 0, 1, 0x67, 0x42, 0xc0, 0x1e, 0xda, 0x02, 0x80, 0xf6, 0x40))
        format["csd-1"] = ByteBuffer.wrap(bytes(0, 0, 0, 1, 0x68, 0xce, 0x3c, 0x80))
        val int = Int::class.javaPrimitiveType!!
        // the output format changes once more, as a real encoder's does once it has its parameter sets
        ReflectionHelpers.callInstanceMethod<Any?>(ShadowMediaCodec::class.java, this, "postFakeNativeEvent",
            ClassParameter.from(int, 1), ClassParameter.from(int, 4), ClassParameter.from(int, 0), ClassParameter.from(Any::class.java, format))
    }

    @Implementation
    protected fun native_setInputSurface(surface: Surface) {
        inputs[surface] = this
    }

    /** The end of input, while no input buffer is free: it goes in as soon as one is. */
    @Volatile
    private var endPending = false

    @Implementation
    @Synchronized
    protected fun signalEndOfInputStream() {
        endPending = !encode(ByteArray(0), MediaCodec.BUFFER_FLAG_END_OF_STREAM)
    }

    @Implementation
    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        super.releaseOutputBuffer(index, render)
        if (endPending) signalEndOfInputStream()
    }

    /** Queues [frame] into the next free input buffer; with none free a frame is dropped (false). */
    @Synchronized
    fun encode(frame: ByteArray, flags: Int): Boolean {
        val free = ReflectionHelpers.getField<List<Int>>(this, "inputBuffersPendingQueuing").firstOrNull() ?: return false
        ReflectionHelpers.getField<Array<ByteBuffer>>(this, "inputBuffers")[free].apply { clear(); put(frame) }
        native_queueInputBuffer(free, 0, frame.size, System.nanoTime() / 1000, flags)
        return true
    }

    /** A surface that hands each frame posted to it to the encoder whose input it is. */
    @Implements(Surface::class)
    class InputSurface : ShadowSurface() {
        @RealObject
        private lateinit var surface: Surface

        @Implementation
        override fun unlockCanvasAndPost(canvas: Canvas) {
            super.unlockCanvasAndPost(canvas)
            inputs[surface]?.encode(bytes(0, 0, 0, 1, 0x65, 0x88, 0x84, 0x40), MediaCodec.BUFFER_FLAG_KEY_FRAME)
        }
    }

    companion object {
        private val inputs = ConcurrentHashMap<Surface, DeviceEncoder>()

        private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

        @JvmStatic
        @Implementation
        fun native_createPersistentInputSurface(): Surface =
            ReflectionHelpers.callConstructor(Class.forName("android.media.MediaCodec\$PersistentSurface").asSubclass(Surface::class.java))

        /** Lists the encoders as a device does; each passes its input on as its output. */
        fun install() {
            val video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
            val audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44_100, 1)
            for ((name, format, level) in listOf(
                Triple("c2.android.avc.encoder", video, CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileBaseline; level = CodecProfileLevel.AVCLevel4 }),
                Triple("c2.android.aac.encoder", audio, CodecProfileLevel().apply { profile = CodecProfileLevel.AACObjectLC })
            )) {
                val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                    .setProfileLevels(arrayOf(level))
                if (format === video) capabilities.setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface))
                ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setCapabilities(capabilities.build()).build())
                ShadowMediaCodec.addEncoder(format.getString(MediaFormat.KEY_MIME)!!, CodecConfig(8192, 8192) { input, output -> output.put(input) })
            }
        }
    }
}
