package com.tallafen.visitor.presentation.presenter

import account.UserStore
import androidx.lifecycle.DefaultLifecycleObserver
import app.deeplink.DeepLink
import app.deeplink.DeepLinkType
import app.deeplink.DeepLinkBuilder
import app.nav.screen.AccountScreen
import app.nav.screen.ConversationListScreen
import app.nav.screen.HomeTabScreen
import app.nav.screen.ResultRouter
import app.nav.screen.VisitsScreen
import app.view.state.MainView
import com.tallafen.visitor.ui.activity.MainTab
import coroutines.dispatchers.Dispatchers
import data.connection.ConnectionManager
import events.SocketEvent
import heartbeat.HeartbeatRepository
import inject.provider.TermsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import pusher.PusherEvent
import pusher.PusherHolder
import pusher.PusherListener
import timber.log.Timber

/**
 * The main screen: the four tabs, the actions overlay, the terms confirmation, the disapproved
 * account dialog, deep links and the messages badge.
 */
@InjectViewState
class MainPresenter(
    dispatchers: Dispatchers,
    private val router: ResultRouter,
    private val termsService: TermsService,
    private val userStore: UserStore,
    private val heartbeat: ConnectionManager,
    private val pusherHolder: PusherHolder,
    private val heartbeatRepository: HeartbeatRepository,
) : MvpPresenter<MainView>(), DefaultLifecycleObserver {

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.ui)

    /** The launch deep link, opened in the home tab once the user flow starts. */
    private var deepLink: DeepLink? = null

    private val pusherListener = object : PusherListener {
        override fun onEvent(event: PusherEvent) {
            if (event.type == SocketEvent.NEW_MESSAGE) refreshBadge()
        }
    }

    /**
     * The terms are asked for first: the user flow starts once they are agreed, or when the terms
     * can't be read.
     */
    override fun onFirstViewAttach() {
        scope.launch {
            val agreed = runCatching { termsService.getTermsV2().agreed }
                .onFailure { Timber.e(it) }
                .getOrDefault(true)
            if (agreed) startUserFlow() else viewState.showTermsConditionsDialog()
        }
        scope.launch {
            userStore.streamDisapprovedAccount()
                .filter { it }
                .collect { viewState.showDisapprovedDialog() }
        }
        refreshBadge()
    }

    private fun refreshBadge() {
        scope.launch {
            runCatching { heartbeat.fetchSession().unreadMessages }
                .onSuccess { count -> viewState.updateMessagesBadge(if (count > 0) count.toString() else "") }
                .onFailure { Timber.e(it) }
        }
    }

    fun openDeepLink(deepLink: DeepLink?) {
        this.deepLink = deepLink
    }

    /**
     * Opens the home tab with the launch deep link; the message center link opens the messages
     * tab instead.
     */
    fun startUserFlow() {
        val link = deepLink
        deepLink = null
        if (link?.type == DeepLinkType.MESSAGE_CENTER) {
            router.newRootScreen(HomeTabScreen())
            viewState.performConversationsTabClick()
        } else {
            router.newRootScreen(HomeTabScreen(link))
            viewState.highlightTab(MainTab.HOME)
        }
    }

    fun acceptTerms() {
        scope.launch {
            runCatching { termsService.setTermsAgreed() }.onFailure { Timber.e(it) }
            startUserFlow()
        }
    }

    /** A deep link that arrives while the screen is open goes to the current tab. */
    fun showDeepLink(deepLink: DeepLink?) {
        when {
            deepLink == null -> Unit
            deepLink.type == DeepLinkType.MESSAGE_CENTER -> viewState.performConversationsTabClick()
            else -> viewState.sendDeepLinkToHandler(deepLink)
        }
    }

    /** The disapproved dialog's exit closes the app. */
    fun onNoAction() {
        router.finishChain()
    }

    fun openHomeTab() = router.replaceScreen(HomeTabScreen())

    fun openConversationsTab() = router.replaceScreen(ConversationListScreen)

    fun openVisitsTab() = router.replaceScreen(VisitsScreen)

    fun openAccountTab() = router.replaceScreen(AccountScreen)

    /**
     * The actions overlay opens its screens on top of the home tab, through the app's internal
     * deep links.
     */
    private fun openInHomeTab(type: DeepLinkType) {
        router.replaceScreen(HomeTabScreen(DeepLink(type, DeepLinkBuilder.build(type))))
        viewState.highlightTab(MainTab.HOME)
    }

    /** Actions overlay: add funds. */
    fun addVisitor() = openInHomeTab(DeepLinkType.ADD_FUNDS_INTERNAL)

    /** Actions overlay: add a connection. */
    fun addMivatia() = openInHomeTab(DeepLinkType.ADD_MIVATIA)

    /** Actions overlay: schedule a visit. */
    fun scheduleVisit() = openInHomeTab(DeepLinkType.SCHEDULE_VISIT)

    /** Actions overlay: messages. */
    fun hideLoading() = viewState.performConversationsTabClick()

    fun subscribeToPusher() {
        pusherHolder.addListener(pusherListener)
    }

    fun unsubscribeFromPusher() {
        pusherHolder.removeListener(pusherListener)
    }

    /** The main screen's heartbeat, which its tabs read, runs while the screen is started. */
    fun startHeartbeat() = heartbeatRepository.startHeartbeat()

    fun stopHeartbeat() = heartbeatRepository.stopHeartbeat()

    override fun onDestroy() {
        scope.cancel()
        super<MvpPresenter>.onDestroy()
    }
}
