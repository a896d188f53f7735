package com.tallafen.visitor.ui.activity.auth

import air.HomeWAV.R
import android.os.Bundle
import app.di5.RepositoryRegistry
import chat.view.MvpChatView
import com.tallafen.visitor.presentation.presenter.auth.LoginPresenter
import app.navigation3.ActivityNavigator
import app.navigation3.Navigator
import moxy.presenter.InjectPresenter
import navigation.DefaultScreenContainer
import moxy.presenter.ProvidePresenter

/**
 * Hosts the sign-in, verification method and verification code screens, and the sign-up flow's
 * add-connection step and SignUp4.
 */
class LoginActivity : LoginActivityBase(), MvpChatView {

    /**
     * What the screen that opened this one asks for; it travels under "show logout dialog".
     */
    enum class LoginAction {
        NONE,
        SHOW_LOGOUT_DIALOG,
        SHOW_SIGNUP_SCREEN
    }

    @InjectPresenter
    lateinit var loginPresenter: LoginPresenter

    @ProvidePresenter
    fun providePresenter(): LoginPresenter = loginPresenter

    override val router: Navigator = ActivityNavigator(this, R.id.container)

    /** The recovery screen, opened from sign-in, navigates on the Cicerone router. */
    private val recoveryNavigator = DefaultScreenContainer(this, R.id.container)

    override fun provideNavigator() = recoveryNavigator

    /**
     * The sign-up's add-connection step, shown here after the verification, opens its next screens
     * on the tabs' flow router: while this activity is resumed they go into its container.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        RepositoryRegistry.screenNavigatorHolderNavigator.setNavigator(recoveryNavigator)
    }

    override fun onPause() {
        RepositoryRegistry.screenNavigatorHolderNavigator.removeNavigator()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // A restored activity keeps the screens it showed.
        if (savedInstanceState == null) {
            loginPresenter.handleAction(intent.getSerializableExtra("show logout dialog") as? LoginAction)
        }
    }

    override fun hideProgress() {
    }
}
