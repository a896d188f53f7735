package com.tallafen.visitor.ui.activity.welcome

import com.tallafen.visitor.ui.activity.welcome.WelcomeActivityBase as BaseWelcomeActivity
import air.HomeWAV.R
import androidnavigation.ActivityNavigator
import navigator.Navigator
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_welcome.*
import moxy.MvpView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class WelcomeActivity : BaseWelcomeActivity(), MvpView {

	@InjectPresenter
	lateinit var presenter: WelcomePresenter

	@ProvidePresenter
	fun createPresenter(): WelcomePresenter {
		return presenter
	}

	/**
	 * Screens opened through the router are shown in this activity's R.id.container.
	 */
	override val navigator: Navigator = ActivityNavigator(this, R.id.container)

	/**
	 * Every slide's action button calls this, so skip and start lead to the same screen.
	 */
	fun onContinue() {
		presenter.openNextScreen()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_welcome)

		supportActionBar?.l()

		// The adapter supplies the three slides.
		pager.adapter =
			WelcomePagerAdapter(supportFragmentManager)
	}
}
