/*
 * Cicerone activity screen: createIntent returns an explicit Intent for WelcomeActivity built from
 * the given Context, with no extras or flags.
 */
package app.nav.screen

import android.content.Context
import android.content.Intent
import com.tallafen.visitor.ui.activity.welcome.WelcomeActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

object WelcomeActivityRoute : ActivityScreen {
    override fun createIntent(context: Context): Intent {
        return Intent(context, WelcomeActivity::class.java)
    }
}
