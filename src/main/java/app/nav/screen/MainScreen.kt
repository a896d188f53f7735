/*
 * Activity screen that starts MainActivity with NEW_TASK and CLEAR_TOP, so activities above an
 * existing MainActivity in its task are closed.
 */
package app.nav.screen

import android.content.Context
import android.content.Intent
import com.tallafen.visitor.ui.activity.MainActivity
import app.deeplink.DeepLink

data class MainScreen(private val deepLink: DeepLink? = null) : com.github.terrakok.cicerone.androidx.ActivityScreen {
    override fun createIntent(context: Context): Intent {
        return Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Receivers must read the deep link under this exact key, space included.
            putExtra("deep link", deepLink)
        }
    }
}
