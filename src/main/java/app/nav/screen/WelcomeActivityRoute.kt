package app.nav.screen

import android.content.Context
import android.content.Intent
import com.tallafen.visitor.ui.activity.welcome.WelcomeActivity
import d4.a_2

object WelcomeActivityRoute : a_2 {
    /**
     * Returns an explicit Intent for WelcomeActivity with no extras or flags set.
     */
    override fun c(context: Context): Intent {
        return Intent(context, WelcomeActivity::class.java)
    }
}
