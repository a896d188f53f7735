package app.di

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.chat.CallEngine
import app.chat.CallStatus
import app.chat.IncomingCall
import app.navigation.screens.TwilioCallScreen
import app.video.TwilioCallFragment
import calldata.TwilioCallData
import com.tallafen.visitor.App
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import home.HomeScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil

/** J12: the Twilio call screen that the program opens on its router, ended with its hang-up button. */
@RunWith(RobolectricTestRunner::class)
class TwilioCallScreenTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    /** An answered call hung up on the screen is reported ended at the backend, and the screen closes. */
    @Test
    fun hangUpEndsTheAnsweredCall() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val component = app.generatedComponent() as AppComponent
        backend.signIn()
        val activity = activities.start(MainActivity::class.java).get()
        fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)
        idleUntil { shown() is HomeScreenFragment }

        val api = component.api()
        val id = api.startWebrtcCall("100").blockingGet().getData().call.id
        val token = api.getTwilioToken(id).blockingGet().getData().token
        val answered = api.acceptCall(id).blockingGet().getData()
        val call = IncomingCall(id, CallEngine.WEBRTC, "5.00", "100", id, "Sam Stone", null, false)
        component.router().navigateTo(TwilioCallScreen(TwilioCallData(token, call, answered)))
        idleUntil { shown() is TwilioCallFragment }

        shown()!!.requireView().findViewById<android.view.View>(R.id.end_call_button).performClick()
        idleUntil { shown() is HomeScreenFragment }
        val status = component.callManager().startCallStatusCheck(id).take(1).test()
        idleUntil { status.values().isNotEmpty() }
        assertEquals(CallStatus.COMPLETE, status.values().single().status)
    }
}
