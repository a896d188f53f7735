/*
 * Marks the welcome screen as shown when its first view attaches, and navigates to the main screen
 * when the user continues.
 */
package com.tallafen.visitor.ui.activity.welcome

import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import moxy.MvpView
import navigation.Screens.MainScreen
import app.navigation.screens.ResultRouter

class WelcomePresenter(
	private val router: ResultRouter,
	private val authHolder: AuthHolder
) : BasePresenter<MvpView>() {

	fun openNextScreen() {
		router.navigateTo(MainScreen())
	}

	override fun onFirstViewAttach() {
		authHolder.setWelcomeShown(true)
	}
}
