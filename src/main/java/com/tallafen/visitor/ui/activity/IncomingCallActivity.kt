/*
 * Shows an incoming-call screen, even over the lock screen, and starts the call flow for the call
 * that its launch intent carries. The companion builds PendingIntents that open this activity with
 * the call and an answered flag. onCreate first sets the lock-screen and screen-on behaviour,
 * which is done before super.onCreate. It then inflates the layout and reads the call from the
 * "extra_call" parcelable, or else from the intent's call data mapped by CallModelMapper. It
 * navigates to CallFlowScreen through resultRouter only on first creation.
 */
package com.tallafen.visitor.ui.activity

import air.HomeWAV.R
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.chat.IncomingCall
import app.call.mapper.CallModelMapper
import visitor.notification.getCallData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation3.Navigator
import app.navigation3.ActivityNavigator
import pusher.PusherHolder
import app.navigation.screens.CallFlowScreen
import app.navigation.screens.ResultRouter

@AndroidEntryPoint
class IncomingCallActivity : HiltIncomingCallActivity() {

    @Inject
    lateinit var callController: PusherHolder

    override val router: Navigator
        get() = containerProvider

    /**
     * The router property returns this navigator, which works on the R.id.container view of this
     * activity.
     */
    private val containerProvider: Navigator =
        ActivityNavigator(this, R.id.container)

    @Inject
    lateinit var resultRouter: ResultRouter

    companion object CallPendingIntentFactory {
        fun createPendingIntent(context: Context, call: IncomingCall, isAnswered: Boolean): PendingIntent {
            val intent = Intent(context, IncomingCallActivity::class.java).apply {
                putExtra("extra_call", call)
                putExtra("skip_call_dialog", isAnswered)
            }

            // Request codes 600 and 601 keep the answered and unanswered intents apart.
            // FLAG_UPDATE_CURRENT therefore replaces the extras only of a pending intent of the
            // same kind.
            return PendingIntent.getActivity(
                context,
                if (isAnswered) 600 else 601, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // API 27 and later have activity methods for showing over the keyguard and waking the
        // screen, and older releases use the window flags instead.
        val oMr1OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
        if (oMr1OrLater) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_incoming_call)

        // The notification's intents carry the call as the call model.
        val call: IncomingCall? = intent.extras?.getParcelable("extra_call")
            ?: intent.getCallData()?.let(CallModelMapper::toIncomingCall)
        // Skipped when there is saved state, for example after a rotation, so a recreated activity
        // does not push a second call screen. A missing call leaves only the layout shown.
        if (call != null && savedInstanceState == null) {

            val cScreen = CallFlowScreen(call)
            resultRouter.navigateTo(cScreen)
        }
    }
}
