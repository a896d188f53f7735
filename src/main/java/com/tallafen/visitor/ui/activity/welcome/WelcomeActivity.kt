/*
 * Shows a pager of welcome slides with the action bar hidden and passes each slide's continue
 * action to its presenter.
 */
package com.tallafen.visitor.ui.activity.welcome

import air.HomeWAV.R
import app.navigation3.ActivityNavigator
import app.navigation3.Navigator
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import moxy.MvpView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class WelcomeActivity : WelcomeActivityBase(), MvpView {

	@InjectPresenter
	lateinit var presenter: WelcomePresenter

	@ProvidePresenter
	fun createPresenter(): WelcomePresenter {
		return presenter
	}

	/**
	 * Created when the activity is constructed and bound to the R.id.container view.
	 */
	override val router: Navigator = ActivityNavigator(this, R.id.container)

	/**
	 * Called by a slide's action button; the presenter decides where to navigate.
	 */
	fun onContinue() {
		presenter.openNextScreen()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_welcome)

		supportActionBar?.hide()

		// Each run of onCreate gives the pager a new adapter backed by the activity's fragment
		// manager.
		findViewById<ViewPager>(R.id.pager).adapter =
			WelcomePagerAdapter(supportFragmentManager)
	}
}
