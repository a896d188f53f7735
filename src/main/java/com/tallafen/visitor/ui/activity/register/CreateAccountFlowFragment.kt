/*
 * Hosts a sign-up flow whose first screen is SignUp1Screen and shows presenter errors as
 * snackbars. Back presses go first to the child fragment in R.id.container and otherwise to the
 * presenter. Error resource ids are turned into strings in showErrorCode and passed on to
 * showWarning, so both error paths end in the same snackbar.
 */
package com.tallafen.visitor.ui.activity.register

import com.tallafen.visitor.ui.activity.register.CreateAccountFlowBase as BaseRegisterFragment
import air.HomeWAV.R
import app.navigation3.SupportAppScreen as FlowConfig
import com.tallafen.visitor.presentation.presenter.register.CreateAccountPresenter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation.screens.BackHandler
import app.navigation.screens.SignUp1Screen
import app.util2.showSnackbarForFragment
import app.views.BaseConversationView

class CreateAccountFlowFragment : BaseRegisterFragment(), BaseConversationView {

	/**
	 * Computed by a getter on each access rather than stored, and always returns SignUp1Screen.
	 */
	override val flowConfig: FlowConfig
		get() = SignUp1Screen

	@InjectPresenter
	lateinit var presenter: CreateAccountPresenter

	@ProvidePresenter
	fun createPresenter(): CreateAccountPresenter {
		return presenter
	}

	override fun onBackPressed(): Boolean {
		// If the current screen handles back presses itself, its answer is final.
		val currentScreen =
			childFragmentManager.findFragmentById(R.id.container)

		if (currentScreen is BackHandler) {
			return currentScreen.handleBackPress()
		}

		// Otherwise navigate through the presenter.
		presenter.onCloseRequested()

		// Reports the press as consumed once the presenter has been told, so the caller does not
		// treat it as unhandled.
		return true
	}

	override fun showErrorCode(resId: Int) {
		showWarning(getString(resId))
	}

	override fun showWarning(message: String) {
		showSnackbarForFragment(message)
	}

}
