/*
 * Hosts tabbed child screens in R.id.container: on first creation it sets the tabs from createTabs
 * through its own navigator. That navigator is registered with the injected NavigatorHolder only
 * while the fragment is resumed. Deep links are resolved to screens and handed to the injected
 * AppNavigator, and back presses go to the child in the container. Its toolbar flag is true, so
 * the base class makes the bottom bar visible on resume.
 */
package fragment

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkResolver
import javax.inject.Inject
import app.navigation.screens.AppNavigator
import app.navigation.screens.BackHandler
import app.navigation.screens.ResultRouter
import navigation.setScreens
import routing.MenuItem
import app.navigation3.Navigator
import app.navigation3.NavigatorHolder
import app.navigation3.ActivityNavigator

/**
 * Abstract Fragment that may be used to implement fragments containing other Fragments.
 */
abstract class BaseTabFragment() : BaseTabHostFragment(),
    DeepLinkHandler, BackHandler {

    @Inject
    lateinit var router: ResultRouter

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var flowRouter: AppNavigator

    override val isToolbarVisible = true

    private val navigatorLazy: Lazy<Navigator> = lazy {
        ActivityNavigator(requireActivity(), childFragmentManager, R.id.container)
    }
    private val navigator: Navigator by navigatorLazy

    override fun openDeepLink(deepLink: DeepLink) {
        val screen = DeepLinkResolver.resolve(deepLink)
        // A link the resolver maps to no screen is dropped without any navigation.
        if (flowRouter != null && screen != null) {
            flowRouter.navigateTo(screen)
        }
    }

    override fun clearViewCache() {
        super.clearViewCache()
    }

    override fun handleBackPress(): Boolean {
        return (childFragmentManager.findFragmentById(R.id.container) as? BackHandler)?.handleBackPress() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tabs are set only when the child manager holds nothing, so restored children are not
        // replaced after recreation.
        if (childFragmentManager.fragments.isEmpty()) {
            setScreens(navigator, createTabs())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tab, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Pairs with onResume, so navigatorHolder holds this navigator only while the fragment is
     * resumed.
     */
    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    protected abstract fun createTabs(): List<MenuItem>
}
