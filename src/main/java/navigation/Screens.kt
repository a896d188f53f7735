package navigation

import android.content.Context
import android.content.Intent
import app.deeplink2.DeepLink
import app.navigation3.SupportAppScreen
import com.tallafen.visitor.ui.activity.auth.LoginActivity

/**
 * The activity screens the splash opens.
 */
object Screens {

    /**
     * deepLink may be null; it is stored under the extra key "deep link" as the main screen's
     * app.deeplink.DeepLink, which has every type of this one under the same name.
     */
    fun MainScreen(deepLink: DeepLink? = null): SupportAppScreen = object : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent =
            Intent().setClassName(context, "com.tallafen.visitor.ui.activity.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("deep link", deepLink?.let {
                    app.deeplink.DeepLink(app.deeplink.DeepLinkType.valueOf(it.type.name), it.uri)
                })
    }

    fun LoginScreen(action: LoginActivity.LoginAction): SupportAppScreen =
        app.navigation.screens.LoginScreen(action)
}
