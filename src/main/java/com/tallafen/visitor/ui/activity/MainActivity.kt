/*
 * Hosts the main tabbed screen. Bottom navigation items and an action overlay forward taps to the
 * Moxy MainPresenter, which calls back through MainView to highlight tabs, show the terms or
 * disapproval dialogs, set the messages badge and pass deep links to the fragment in
 * frameContainer. Both navigators target frameContainer, and fragment lifecycle callbacks give the
 * tabs' flow router this activity's navigator while a non-NavigationFragment is resumed there. A
 * connectivity receiver registered from onResume to onPause shows or dismisses a tagged progress
 * dialog, and the Pusher subscription and heartbeat run from onStart to onStop.
 */
package com.tallafen.visitor.ui.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di5.RepositoryRegistry
import app.ui.NavigationFragment
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.presenter.MainPresenter
import app.ui.binding.ConfirmationDialogBinding
import app.ui.binding.ActivityMainBinding
import app.deeplink.DeepLink
import app.legacy.IncomingCallHandler
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.DefaultScreenContainer
import app.navigation3.ActivityNavigator
import app.navigation3.Navigator
import app.nav.screen.NavEventDispatcher
import app.ui.DeepLinkHandler
import app.ui.ProgressDialogFragment
import app.state.ConnectionCheck
import app.navigation.screens.BackHandler
import timber.log.Timber
import app.util.NotificationHelper
import app.view.state.MainView

class MainActivity : HiltMainActivity(), MainView {
    @Inject
    lateinit var navEvents: NavEventDispatcher

    lateinit var preferencesStore: IncomingCallHandler
    private lateinit var binding: ActivityMainBinding

    /**
     * Kept so both the close button and onDestroy can dismiss the terms dialog.
     */
    private var confirmDialog: AlertDialog? = null
    /**
     * Non-null while the disapproval dialog is showing, so showDisapprovedDialog opens at most
     * one; the dialog's dismiss listener resets it to null.
     */
    private var errorDialog: Dialog? = null

    /**
     * False while setBottomBarVisible has hidden the bottom bar; setActionsVisible then does
     * nothing, so closing the overlay cannot bring the hidden bar back.
     */
    private var actionsEnabled = true

    @InjectPresenter
    lateinit var mainPresenter: MainPresenter

    /**
     * Set as the flow router's navigator for tabs without a NavigationFragment, and returned by
     * provideNavigator.
     */
    private val navigator = DefaultScreenContainer(this, R.id.frameContainer)

    /** The app router's screens (those the tabs' presenters open through AppNavigator) show in the same container. */
    override val router: Navigator = ActivityNavigator(this, R.id.frameContainer)

    /**
     * The grant result is not acted on; the request is only launched.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    /**
     * The "NetworkErrorFragment" tag keys the dialog. When connected, the fragment with that tag
     * is dismissed if it is a DialogFragment. When disconnected, a ProgressDialogFragment is shown
     * only if no fragment has the tag, so repeated broadcasts do not stack dialogs.
     */
    private inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connMgr.activeNetworkInfo
            // A null activeNetworkInfo, as when no network is active, counts as disconnected.
            val connectionResult = networkInfo?.isConnectedOrConnecting ?: false
            Timber.v("Connected $connectionResult")
            if (connectionResult) {
                val fragment =
                    supportFragmentManager.findFragmentByTag("NetworkErrorFragment")
                        as? DialogFragment
                fragment?.dismiss()
            } else if (supportFragmentManager.findFragmentByTag("NetworkErrorFragment") == null) {
                ProgressDialogFragment().show(
                    supportFragmentManager,
                    "NetworkErrorFragment",
                )
            }
        }
    }

    private val networkReceiver = NetworkReceiver()

    /**
     * Gives null when the intent has no "deep link" extra, and that null is passed to the
     * presenter as is.
     */
    private fun getDeepLinkExtra(intent: Intent) = intent.getParcelableExtra<DeepLink>("deep link")

    /**
     * The tabs' flow router (ScreenNavigator) opens its screens in the tab's flow container, a
     * NavigationFragment, which sets its navigator while resumed; a tab shown without one opens them
     * in this activity's container.
     */
    private val flowContainerCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // The resume and pause callbacks use the same condition, so the activity navigator is
            // set only while such a fragment is in front and removed when it pauses.
            if (f.id == R.id.frameContainer && f !is NavigationFragment) {
                RepositoryRegistry.screenNavigatorHolderNavigator.setNavigator(navigator)
            }
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            if (f.id == R.id.frameContainer && f !is NavigationFragment) {
                RepositoryRegistry.screenNavigatorHolderNavigator.removeNavigator()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered early in onCreate so that fragments restored by the manager also trigger it;
        // false limits the callbacks to this manager's own fragments, not their children.
        supportFragmentManager.registerFragmentLifecycleCallbacks(flowContainerCallbacks, false)

        lifecycle.addObserver(mainPresenter)

        requestPermissions()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on a fresh start, so a recreated activity does not open the launching intent's deep
        // link a second time.
        if (savedInstanceState == null) {
            mainPresenter.openDeepLink(getDeepLinkExtra(intent))
        }

        bindListeners()

        with(binding.layoutActions) {
            // A tap on the overlay's root closes it; the image views have their own listeners, so
            // taps on them do not close it.
            root.setOnClickListener { setActionsVisible(false) }

            firstImage.setOnClickListener { mainPresenter.addVisitor() }
            secondImage.setOnClickListener { mainPresenter.addMivatia() }
            fifthImage.setOnClickListener { mainPresenter.scheduleVisit() }
            fourthImage.setOnClickListener { mainPresenter.hideLoading() }
        }
    }

    /**
     * True only if each permission is granted; an empty array gives true.
     */
    private fun hasPermissions(permissions: Array<out String>) = permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    @ProvidePresenter
    fun createMainPresenter(): MainPresenter = mainPresenter

    private fun bindListeners() {
        with(binding.bottomNavigation) {
            // Returning true lets the tapped item show as selected, even for an id that matches
            // none of the four cases and so opens nothing.
            setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.itemHome -> mainPresenter.openHomeTab()
                    R.id.itemMessages -> mainPresenter.openConversationsTab()
                    R.id.itemVisits -> mainPresenter.openVisitsTab()
                    R.id.itemAccount -> mainPresenter.openAccountTab()
                }
                true
            }

            // With a reselect listener set, tapping the current tab does not reach the selection
            // listener, so the open tab is not opened again.
            setOnItemReselectedListener { }
        }

        binding.imageView.setOnClickListener { setActionsVisible(true) }
    }

    /**
     * Setting isChecked marks the item without calling the selection listener, and a missing item
     * is skipped.
     */
    override fun highlightTab(mainTab: MainTab) {
        binding.bottomNavigation.menu.findItem(
            when (mainTab) {
                MainTab.HOME -> R.id.itemHome
                MainTab.CONVERSATIONS -> R.id.itemMessages
                MainTab.VISITS -> R.id.itemVisits
                MainTab.ACCOUNT -> R.id.itemAccount
            },
        )?.isChecked = true
    }

    override fun showTermsConditionsDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.confirmation_dialog, null)
        // The close button starts the user flow through the presenter and dismisses the dialog
        // without acceptTerms being called.
        ConfirmationDialogBinding.bind(view).closeButton.setOnClickListener { cancelConfirmDialog() }

        // Because it is not cancelable, back or an outside tap cannot dismiss it: only yes, exit
        // or the close button leave it.
        confirmDialog = AlertDialog
            .Builder(this)
            .setView(view)
            .setTitle(R.string.confirmation_dialog_title)
            .setPositiveButton(getString(R.string.common_yes)) { _, _ ->
                mainPresenter.acceptTerms()
            }
            .setNegativeButton(getString(R.string.exit)) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    private fun cancelConfirmDialog() {
        mainPresenter.startUserFlow()
        confirmDialog?.dismiss()
    }

    private fun requestPermissions() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so below that
        // nothing is launched here.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.POST_NOTIFICATIONS
            } else {
                null
            }

        if (permission != null && !hasPermissions(arrayOf(permission))) {
            permissionLauncher.launch(permission)
        }

        // This check is independent of the request above and runs on every API level.
        if (NotificationHelper.isPermissionRequired()) {
            NotificationHelper.requestPermission(this)
        }
    }

    override fun showDisapprovedDialog() {
        if (errorDialog != null) return

        // The only button calls onNoAction, and as the dialog cannot be cancelled, it is the
        // user's only way out.
        errorDialog = AlertDialog
            .Builder(this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.error_dialog_message)
            .setPositiveButton(R.string.common_exit) { _, _ -> mainPresenter.onNoAction() }
            .setCancelable(false)
            .setOnDismissListener { errorDialog = null }
            .show()
    }

    override fun performConversationsTabClick() {
        setActionsVisible(false)
        // Unlike highlightTab, this fires the selection listener, which calls openConversationsTab().
        binding.bottomNavigation.setSelectedItemId(R.id.itemMessages)
    }

    fun setBottomBarVisible(isVisible: Boolean) {
        // layoutActions.rootView is set to GONE on every call. The other views change only when
        // the request differs from the bar's current visibility. Example: bar visible, call with
        // false. The bar and imageView go GONE, actionsEnabled becomes false and the badge is
        // hidden.
        binding.layoutActions.rootView.visibility = View.GONE
        val bottombarVisible = (binding.bottomNavigation.visibility == View.VISIBLE)

        if (bottombarVisible != isVisible) {
            actionsEnabled = isVisible
            binding.bottomNavigation.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.imageView.visibility = if (isVisible) View.VISIBLE else View.GONE
            updateBadgeVisibility()
        }
    }

    private fun setActionsVisible(isVisible: Boolean) {
        if (actionsEnabled) {
            // Overlay and bar swap. Showing the actions hides the bar and imageView, hiding them
            // shows both again, and the badge then follows the bar.
            binding.layoutActions.rootView.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.bottomNavigation.visibility = if (isVisible) View.GONE else View.VISIBLE
            binding.imageView.visibility = if (isVisible) View.GONE else View.VISIBLE
            updateBadgeVisibility()
        }
    }

    override fun provideNavigator() = navigator

    override fun sendDeepLinkToHandler(deepLink: DeepLink) {
        (
            supportFragmentManager.findFragmentById(R.id.frameContainer) as?
                DeepLinkHandler
            )?.onDeepLink(deepLink)
    }

    override fun updateMessagesBadge(text: String) {
        binding.titleText.text = text
        updateBadgeVisibility()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onCreate, this runs on every new intent, passes a null extra through as well, and
        // uses showDeepLink rather than openDeepLink.
        mainPresenter.showDeepLink(getDeepLinkExtra(intent))
    }

    private fun updateBadgeVisibility() {
        // The badge shows only while the bar is visible and its text is non-empty. Example: text
        // "3" with the bar GONE gives GONE, and once the bar becomes visible this runs again and
        // gives VISIBLE.
        if (binding.bottomNavigation.visibility == View.VISIBLE) {
            binding.titleText.visibility =
                if (binding.titleText.text.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            binding.titleText.visibility = View.GONE
        }
    }

    /**
     * Default back handling is not invoked. The fragment in frameContainer handles back: a
     * ConnectionCheck through isConnected(), a screen of the tabs' router through handleBackPress().
     */
    override fun onBackPressed() {
        // Any other fragment, or an empty container, makes back do nothing.
        when (val shown = supportFragmentManager.findFragmentById(R.id.frameContainer)) {
            is ConnectionCheck -> shown.isConnected()
            is BackHandler -> shown.handleBackPress()
        }
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver gets the current state soon
        // after each registration. Pairing registration with onPause keeps the network dialog from
        // being shown while the activity is paused.
        registerReceiver(networkReceiver, filter)
    }

    override fun onStart() {
        super.onStart()
        // The Pusher subscription and the heartbeat last from onStart to onStop.
        mainPresenter.subscribeToPusher()
        mainPresenter.startHeartbeat()
    }

    override fun onStop() {
        super.onStop()
        // These mirror onStart, so both stop once the activity is no longer visible.
        mainPresenter.unsubscribeFromPusher()
        mainPresenter.stopHeartbeat()
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy() keeps the dialog windows from outliving the activity.
        confirmDialog?.dismiss()
        errorDialog?.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(networkReceiver)
    }

    companion object
}
