package app.di

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.caldador.CaldaDorStateDto
import app.call.CallProtocol
import app.call2.LanvozoCallFragment
import app.chat.CallStatus
import app.heartbeat.HeartbeatState
import app.recharge.ManualRechargePayload
import app.video.TwilioCallFragment
import com.tallafen.visitor.App
import com.tallafen.visitor.R
import com.tallafen.visitor.model.IncomingCallService
import com.tallafen.visitor.ui.activity.IncomingCallActivity
import com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import run.StartedActivities
import run.idleUntil

/**
 * J9, J10, J12: the ringing call's notification opens the incoming-call screen, where the call is declined, or
 * accepted and then hung up on its call screen; a media-SDK call meets the inmate at the media gateway.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallScreenTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val component get() = app.generatedComponent() as AppComponent
    private lateinit var activity: IncomingCallActivity
    private lateinit var controller: ActivityController<IncomingCallActivity>

    private fun screen(): Fragment? = activity.supportFragmentManager.fragments.firstOrNull()
        ?.childFragmentManager?.findFragmentById(R.id.container)

    /** The visitor's state as the heartbeat reports it. */
    private fun heartbeat(): HeartbeatState {
        val state = CoroutineScope(Dispatchers.IO).async { component.connectionManager().fetchSession() }
        idleUntil { state.isCompleted }
        return runBlocking { state.await() }
    }

    /** A call of [protocol] rings, and its notification opens the incoming-call screen; gives the call's id. */
    private fun ring(protocol: CallProtocol): String {
        backend.signIn()
        val id = backend.server.placeCall("1", "100", protocol.apiName)["id"].asString
        // The call as the heartbeat reports it reaches the incoming call handler.
        component.incomingCallHandler().onCall(heartbeat().calls.single())
        val ringing = Robolectric.buildService(IncomingCallService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        val opened = shadowOf(shadowOf(ringing).lastForegroundNotification.contentIntent).savedIntent
        controller = activities.start(IncomingCallActivity::class.java, opened)
        activity = controller.get()
        idleUntil { screen() is IncomingCallFragment }
        return id
    }

    private fun statusOf(id: String): CallStatus {
        val status = component.callManager().startCallStatusCheck(id).take(1).test()
        idleUntil { status.values().isNotEmpty() }
        return status.values().single().status
    }

    /** Recreated with the call still in its intent, as on rotation, the screen keeps the call flow it restored. */
    @Test
    fun recreatingTheScreenOpensNoSecondCallFlow() {
        ring(CallProtocol.WebRtc)
        activity = controller.recreate().get()
        idleUntil { screen() is IncomingCallFragment }
        // No second call flow was opened over the restored one.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    /** Declined on the screen, the ringing call is missed at the backend, and the screen closes. */
    @Test
    fun declineEndsTheRingingCall() {
        val id = ring(CallProtocol.WebRtc)
        screen()!!.requireView().findViewById<View>(R.id.iv_decline).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(CallStatus.MISSED, statusOf(id))
    }

    /**
     * Accepted, each kind of call opens its call screen in the call flow and starts with its facility's
     * settings; hung up there, the call is ended at the backend and the screen closes.
     */
    @Test
    fun acceptedCallsEndWithHangUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT)
        for ((protocol, screenType) in listOf(CallProtocol.WebRtc to TwilioCallFragment::class.java,
                CallProtocol.LanvoZo to LanvozoCallFragment::class.java)) {
            val id = ring(protocol)
            screen()!!.requireView().findViewById<View>(R.id.iv_accept).performClick()
            idleUntil { screenType.isInstance(screen()) || activity.isFinishing }
            assertEquals(screenType, screen()?.javaClass)
            // The call starts with its facility's settings: the facility reports errors, so the report button shows.
            val report = screen()!!.requireView().findViewById<View>(R.id.report_call_button)
            idleUntil { report.isShown }
            assertTrue(report.isShown)
            val gateway = backend.server.gateway()
            if (protocol == CallProtocol.LanvoZo) {
                // Over the media SDK, the inmate's side joins the call's channel at the gateway, where the
                // visitor registered: the screen shows the inmate's video.
                val inmateVideo = screen()!!.requireView().findViewById<ViewGroup>(R.id.inmate_video_view)
                idleUntil { inmateVideo.childCount > 0 }
                assertEquals(listOf("inmate", "visitor"), gateway.clients("call-$id").sorted())
            }

            screen()!!.requireView().findViewById<View>(R.id.end_call_button).performClick()
            idleUntil { activity.isFinishing }
            assertEquals(CallStatus.COMPLETE, statusOf(id))
            // Both sides have left the channel.
            idleUntil { gateway.clients("call-$id").isEmpty() }
            assertEquals(emptyList<String>(), gateway.clients("call-$id"))
        }
    }

    /** The inmate's side hanging up a media-SDK call leaves the gateway's channel, and the visitor's call screen closes. */
    @Test
    fun theInmateLeavingEndsAMediaSdkCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT)
        val id = ring(CallProtocol.LanvoZo)
        screen()!!.requireView().findViewById<View>(R.id.iv_accept).performClick()
        idleUntil { screen() is LanvozoCallFragment }
        val inmateVideo = screen()!!.requireView().findViewById<ViewGroup>(R.id.inmate_video_view)
        idleUntil { inmateVideo.childCount > 0 }

        backend.server.endCall(id)
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    /**
     * With 30 seconds of an accepted call left, a call on manual recharge (the inmate's default) opens the manual
     * recharge screen for the call's account over the call, whose payment extends the call on its countdown, and
     * one on automatic recharge pays the recharge into the inmate's talk-to-me funds.
     */
    @Test
    fun rechargeAtThirtySecondsLeft() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT)
        backend.server.limitCalls(32)
        val id = ring(CallProtocol.WebRtc)
        // The main screen has downloaded the visitor's inmates, which the recharge screen reads.
        val inmates = CoroutineScope(Dispatchers.IO).async { component.downloadMivatia()() }
        idleUntil { inmates.isCompleted }
        screen()!!.requireView().findViewById<View>(R.id.iv_accept).performClick()
        idleUntil { screen() is TwilioCallFragment }
        val call = screen()!!
        idleUntil { screen() is ManualRechargeFragment }
        val payload = screen()!!.requireArguments().getParcelable<ManualRechargePayload>("recharge payload")!!
        assertEquals(listOf(id, "visitor"), listOf(payload.callId, payload.paymentScope))

        // The call goes on beneath the recharge screen, where the preset 20.00 is paid with the visitor's default
        // card: at the seed's 0.25 a minute it adds 80 minutes, which the call's countdown shows.
        assertTrue(call.isResumed)
        backend.server.approvePayments(true)
        val form = screen()!!.requireView()
        idleUntil { form.findViewById<TextView>(R.id.textPaymentMethod).text.isNotEmpty() }
        form.findViewById<View>(R.id.buttonAddFunds).findViewById<View>(R.id.button).performClick()
        val remaining = call.requireView().findViewById<TextView>(R.id.call_remaining_time)
        idleUntil { screen() === call && remaining.text.startsWith("1:20:") }
        assertTrue(remaining.text.toString(), remaining.text.startsWith("1:20:"))
        assertEquals(CallStatus.PROGRESS, statusOf(id))
        call.requireView().findViewById<View>(R.id.end_call_button).performClick()
        idleUntil { activity.isFinishing }

        component.paymentApi().updateCaldaDor(CaldaDorStateDto("100", true, false)).blockingGet()
        ring(CallProtocol.LanvoZo)
        // The automatic recharge adds the seed's recharge_amount.
        val recharged = heartbeat().creditBalances.getValue("100") + BigDecimal("10.00")
        screen()!!.requireView().findViewById<View>(R.id.iv_accept).performClick()
        idleUntil { heartbeat().creditBalances["100"] == recharged }
        assertEquals(recharged, heartbeat().creditBalances["100"])
    }
}
