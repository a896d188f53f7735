/*
 * Activity that turns the screen on and shows over the lock screen, then has the injected router
 * go back and open CallFlowScreen inside this activity's layout.
 */
package com.tallafen.visitor.ui.activity.incoming

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.tallafen.visitor.R
import app.navigation3.ActivityNavigator
import javax.inject.Inject
import app.navigation3.Navigator
import app.nav.screen.CallFlowScreen
import app.nav.screen.ResultRouter

class IncomingCallActivity : IncomingCallActivityBase() {

	@Inject
	lateinit var router: ResultRouter

	override fun getContainer(): Navigator {
		return container
	}

	/**
	 * Created with the activity and bound to its R.id.container view; getContainer returns this
	 * same instance.
	 */
	private val container: Navigator = ActivityNavigator(this, R.id.container)

	override fun onCreate(savedInstanceState: Bundle?) {
		// Before API 27 this is done with window flags, and later versions use the activity
		// methods setShowWhenLocked and setTurnScreenOn.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
			window.addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
			)
		} else {
			setShowWhenLocked(true)
			setTurnScreenOn(true)
		}
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_incoming_call)
		router.backThenNavigate(CallFlowScreen)
	}

}
