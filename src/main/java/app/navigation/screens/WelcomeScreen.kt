/*
 * Launches WelcomeActivity rather than a fragment: getActivityIntent builds an explicit Intent
 * that targets that activity from the given Context.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import com.tallafen.visitor.ui.activity.welcome.WelcomeActivity
import app.navigation3.SupportAppScreen

object WelcomeScreen : SupportAppScreen() {
    override fun getActivityIntent(context: Context): Intent {
        return Intent(context, WelcomeActivity::class.java)
    }
}
