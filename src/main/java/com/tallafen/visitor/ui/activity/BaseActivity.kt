package com.tallafen.visitor.ui.activity

import app.navigation3.Navigator
import app.navigation3.NavigatorHolder
import javax.inject.Inject

/**
 * Base of the app's activities: while the activity is resumed, the app router's commands go to
 * this activity's [router].
 */
abstract class BaseActivity : HiltBaseActivity() {

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    abstract val router: Navigator

    /**
     * Screens that show their main content after a retry override this.
     */
    open fun showMain() {
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(router)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }
}
