package app.call.twilio

import android.content.Context
import android.hardware.Camera
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.twilio.video.LocalVideoTrack
import com.twilio.video.RemoteVideoTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/**
 * J10: the Twilio-style call joins the call's room with the front camera, shows the other side's
 * video and leaves the room (through the Video SDK stand-in, whose rooms run in this process).
 */
@RunWith(RobolectricTestRunner::class)
class TwilioRoomTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun callJoinsTheRoomShowsTheOtherSideAndLeaves() {
        @Suppress("DEPRECATION")
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })

        val inmate = CallMediaFactory(context)
        val inmateVideo = mutableListOf<LocalVideoTrack>()
        val seenByInmate = mutableListOf<RemoteVideoTrack>()
        inmate.setCallbacks({}, { inmateVideo += it }, { seenByInmate += it })
        inmate.connect("token-inmate", "call-600")
        shadowOf(Looper.getMainLooper()).idle()

        val visitor = CallMediaFactory(context)
        val seenByVisitor = mutableListOf<RemoteVideoTrack>()
        val disconnects = mutableListOf<Boolean>()
        visitor.setCallbacks({ disconnects += it }, {}, { seenByVisitor += it })
        visitor.connect("token-visitor", "call-600")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, inmateVideo.size)
        assertTrue(seenByVisitor.single().isEnabled)
        assertEquals(1, seenByInmate.size)

        // The inmate hangs up: its camera stops, and the visitor's copy of it shows nothing.
        inmate.disconnect()
        assertFalse(seenByVisitor.single().isEnabled)

        // A clean leave reports no error that would cancel the call.
        visitor.disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), disconnects)
    }

    /** A room that refuses the connect (an invalid token) ends the call as an error on either call screen. */
    @Test
    fun aRefusedConnectEndsTheCall() {
        val disconnects = mutableListOf<Boolean>()
        CallMediaFactory(context).apply { setCallbacks({ disconnects += it }, {}, {}) }.connect("", "call-601")
        app.video.RoomController(context).apply { setCallbacks({ disconnects += it }, {}, {}) }.connect("", "call-602")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, true), disconnects)
    }
}
