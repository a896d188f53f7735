/*
 * Hosts one flow of child screens in R.id.container. On first creation it sets the root screen
 * returned by createFlowNavigator. Between onResume and onPause it registers its own navigator
 * with the injected NavigatorHolder, so navigation commands act on the child fragment manager.
 * Back presses go to the child in the container, and the navigator's exit is forwarded to the
 * injected router.
 */
package fragment

import air.HomeWAV.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import app.navigation.screens.BackHandler
import app.navigation.screens.ResultRouter
import navigation.setScreen
import app.navigation3.Navigator
import app.navigation3.NavigatorHolder
import app.navigation3.ActivityNavigator
import app.navigation3.SupportAppScreen as FlowConfig

/**
 * Abstract Fragment that may be used to implement fragments containing other Fragments.
 */
abstract class BaseFlowFragment : BaseMvpFragment(), BackHandler {
    @Inject
    lateinit var router: ResultRouter

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Lazy, so requireActivity and childFragmentManager are read only on first use, once the
     * fragment is attached; exit is redirected to the outer router.
     */
    @Suppress("LeakingThis")
    private val navigatorLazy: Lazy<Navigator> = lazy {
        object : ActivityNavigator(requireActivity(), childFragmentManager, R.id.container) {
            override fun exit() {
                router.exit()
            }
        }
    }
    private val navigator: Navigator by navigatorLazy

    override fun clearViewCache() {
        super.clearViewCache()
    }

    override fun handleBackPress(): Boolean {
        return (childFragmentManager.findFragmentById(R.id.container) as? BackHandler)?.handleBackPress() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty child manager means nothing was restored, so the root screen is set once and is
        // not stacked again after recreation.
        if (childFragmentManager.fragments.isEmpty()) {
            setScreen(navigator, createFlowNavigator())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_flow, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    protected abstract fun createFlowNavigator(): FlowConfig
}
