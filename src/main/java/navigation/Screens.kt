package navigation

import app.deeplink2.DeepLink
import com.tallafen.visitor.ui.activity.auth.LoginActivity

/**
 * The screens of app.navigation.screens under the names that the presenters give them.
 */
@Suppress("FunctionName")
object Screens {

    fun MainScreen(deepLink: DeepLink? = null) = app.navigation.screens.MainScreen(deepLink)

    fun LoginScreen(action: LoginActivity.LoginAction) = app.navigation.screens.LoginScreen(action)

    fun SignUp4Screen(showExtraTransfer: Boolean?) = app.navigation.screens.SignUp4Screen(showExtraTransfer)

    val AuxiliaryScreen get() = app.navigation.screens.AuxiliaryScreen
    val EditAccountScreen get() = app.navigation.screens.EditAccountScreen
    val EditPhotosScreen get() = app.navigation.screens.EditPhotosScreen
    val FlowTermsScreen get() = app.navigation.screens.FlowTermsScreen
    val HelpScreen get() = app.navigation.screens.HelpScreen
    val HistoryScreen get() = app.navigation.screens.HistoryScreen
    val NotificationListScreen get() = app.navigation.screens.NotificationListScreen
    val PaymentMethodsScreen get() = app.navigation.screens.PaymentMethodsScreen
    val ReportBugScreen get() = app.navigation.screens.ReportBugScreen
    val SecondaryFragmentScreen get() = app.navigation.screens.SecondaryFragmentScreen
    val TestVideoScreen get() = app.navigation.screens.TestVideoScreen
}
