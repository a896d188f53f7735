package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.deeplink.DeepLink
import app.deeplink.DeepLinkRouter
import app.navigation.screens.BackHandler
import app.nav.screen.ResultRouter
import app.nav.screen.ScreenNavigator
import app.nav.screen.setScreens
import app.state.ConnectionCheck
import com.tallafen.visitor.R
import javax.inject.Inject

abstract class NavigationFragment : BaseFragment(), DeepLinkHandler, ConnectionCheck {
    open override val isNavigationVisible: Boolean
        get() = true

    @Inject
    lateinit var router: ResultRouter

    @Inject
    lateinit var navigatorHolder: com.github.terrakok.cicerone.NavigatorHolder

    @Inject
    lateinit var flowRouter: ScreenNavigator

    /**
     * This is lazy because requireActivity() needs an attached fragment; the first use is in
     * onCreate.
     */
    private val holder: com.github.terrakok.cicerone.Navigator by lazy {
        com.github.terrakok.cicerone.androidx.AppNavigator(
            requireActivity(),
            R.id.container,
            childFragmentManager,
        )
    }

    /**
     * Обработка диплинков
     */
    override fun onDeepLink(deepLink: DeepLink) {
        // Обрабатываем диплинк с помощью роутера цепочек и переходим к нужному экрану
        val screen = DeepLinkRouter.toRoute(deepLink)
        val target = flowRouter
        // Links that DeepLinkRouter maps to null are ignored.
        if (screen != null) target.navigateTo(screen)
    }

    protected abstract fun createScreens(): List<com.github.terrakok.cicerone.Screen>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on first creation; after a restore the child fragment manager already
        // holds fragments, so the initial screens are not set over them.
        if (childFragmentManager.fragments.isEmpty()) {
            holder.setScreens(createScreens())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main, container, false)

    override fun onPause() {
        // This is called before super.onPause and paired with setNavigator(holder) in onResume, so the two
        // calls bracket the resumed period.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(holder)
    }

    /**
     * Back reaches the tab's shown screen as MainActivity hands it on: a ConnectionCheck through
     * isConnected(), a screen of the flow through handleBackPress(). This is false when the
     * container is empty or holds neither.
     */
    override fun isConnected(): Boolean =
        when (val shown = childFragmentManager.findFragmentById(R.id.container)) {
            is ConnectionCheck -> shown.isConnected()
            is BackHandler -> shown.handleBackPress()
            else -> false
        }
}
