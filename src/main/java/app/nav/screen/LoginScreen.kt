/*
 * Activity route that opens LoginActivity with the given LoginScreenAction attached as an Intent
 * extra.
 */
package app.nav.screen

import android.content.Context
import android.content.Intent
import app.nav.router.ActivityRoute
import com.tallafen.visitor.ui.activity.auth.LoginActivity

data class LoginScreen(val loginScreenAction: LoginActivity.LoginScreenAction) : ActivityRoute {
    override fun createIntent(context: Context): Intent {
        // NEW_TASK permits starting from a non-activity context; CLEAR_TOP reuses an existing
        // LoginActivity by finishing activities above it.
        return Intent(context, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("show logout dialog", loginScreenAction)
    }
}
