/*
 * Entry activity that reads its intent's data URI at creation and again on each new intent. A URI
 * that parses as a DeepLink goes to SplashPresenter; otherwise the splash layout is shown and the
 * presenter checks the app version and login. The presenter answers through hideRetry, a blocking
 * dialog whose button opens the market URI. It can also answer through showRetry, which opens
 * another URI and closes the activity.
 */
package com.tallafen.visitor.ui.activity

import air.HomeWAV.R
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.deeplink2.DeepLink
import app.ui.main.OneExecutionView
import com.tallafen.visitor.presentation.presenter.SplashPresenter
import app.navigation3.Navigator
import app.navigation3.ActivityNavigator
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class SplashActivity : HiltSplashActivity(), OneExecutionView {

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    /**
     * Built with the activity itself and the container id from the splash layout, which is
     * inflated only on the non-deep-link path.
     */
    override val router: Navigator = ActivityNavigator(this, R.id.container)

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as
     * this::openMarket. The URI comes from the tallafen_market string resource.
     */
    private fun openMarket(dialog: DialogInterface, which: Int) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(getString(R.string.tallafen_market))
        }
        startActivity(intent)
    }

    // Non-cancelable prompt that sends the user to the store page to update the app
    override fun hideRetry() {
        AlertDialog.Builder(this)
            .setTitle(R.string.update_version_dialog_title)
            .setMessage(R.string.update_version_dialog_message)
            .setPositiveButton(
                R.string.update_version_dialog_positive_button,
                this::openMarket
            )
            .setCancelable(false)
            .show()
    }

    /**
     * finish runs right after the external view starts, so the splash does not stay on the back
     * stack.
     */
    override fun showRetry() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tallafen_facebook))))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFromIntent()
    }

    /**
     * onExit runs before the intent is swapped, and setIntent must come before initFromIntent,
     * because parseDeepLink reads the activity's intent property.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter.onExit()
        setIntent(intent)
        initFromIntent()
    }

    // A deep link is handed to the presenter; otherwise the splash screen is shown
    private fun initFromIntent() {
        parseDeepLink()?.let { deepLink ->
            presenter.handleDeepLink(deepLink)
        } ?: run {
            setContentView(R.layout.activity_splash)
            presenter.checkAppVersionAndUserLogin()
        }
    }

    /**
     * Returns null when the intent has no data. A null from DeepLink.parse also sends
     * initFromIntent to the splash branch.
     */
    private fun parseDeepLink(): DeepLink? {
        return intent.data?.let { DeepLink.parse(it) }
    }

    @ProvidePresenter
    fun providePresenter() = presenter
}
