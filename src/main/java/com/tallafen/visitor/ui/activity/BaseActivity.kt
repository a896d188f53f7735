package com.tallafen.visitor.ui.activity

import app.di5.RepositoryRegistry
import app.navigation.screens.LoginScreen
import app.navigation3.Navigator
import app.navigation3.NavigatorHolder
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import javax.inject.Inject

/**
 * Base of the app's activities: while the activity is resumed, the app router's commands go to
 * this activity's [router].
 */
abstract class BaseActivity : HiltBaseActivity() {

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /** The navigator of the activities on the app.navigation3 routers. */
    open val router: Navigator? get() = null

    /** The navigator of the activities on the Cicerone routers (the main screen's tree). */
    open fun provideNavigator(): com.github.terrakok.cicerone.Navigator? = null

    /**
     * Screens that show their main content after a retry override this.
     */
    open fun showMain() {
    }

    /**
     * The session ended while a screen was loading: the login screen opens in place of this one.
     */
    open fun onSessionExpired() {
        LoginScreen(LoginActivity.LoginAction.NONE).getActivityIntent(this)?.let(::startActivity)
        finish()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        router?.let(navigatorHolder::setNavigator)
        provideNavigator()?.let(RepositoryRegistry.resultNavigatorHolder::setNavigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        RepositoryRegistry.resultNavigatorHolder.removeNavigator()
        super.onPause()
    }
}
