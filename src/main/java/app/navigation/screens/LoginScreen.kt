/*
 * Opens LoginActivity through an intent instead of a fragment, handing over the chosen LoginAction
 * as an extra.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import app.navigation3.SupportAppScreen

data class LoginScreen(val loginScreenAction: LoginActivity.LoginAction) : SupportAppScreen() {

    /**
     * CLEAR_TOP drops activities above an existing LoginActivity in the task; NEW_TASK allows
     * starting it from a non-activity context.
     */
    override fun getActivityIntent(context: Context): Intent =
        Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("show logout dialog", loginScreenAction)

}
