/*
 * Opens MainActivity by intent with NEW_TASK and CLEAR_TOP, attaching the optional DeepLink as an
 * extra.
 */
package app.navigation.screens

import android.content.Context
import android.content.Intent
import app.deeplink2.DeepLink
import com.tallafen.visitor.ui.activity.MainActivity
import app.navigation3.SupportAppScreen

data class MainScreen(val deepLink: DeepLink? = null) : SupportAppScreen() {
    override fun getActivityIntent(context: Context): Intent = Intent(context, MainActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A null deepLink is still stored under the "deep link" key, as a null extra.
        putExtra("deep link", deepLink)
    }

}
