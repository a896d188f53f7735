/*
 * Base for a fragment that hosts its own stack of child screens in R.id.container, driven by the
 * injected ResultRouter through a Cicerone NavigatorHolder. The navigator is built lazily over the
 * child fragment manager. It is attached to the holder only between onResume and onPause, so
 * commands reach this stack only while the fragment is resumed. Subclasses supply rootScreen,
 * which is set once when no child fragments exist yet.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.nav.screen.ResultRouter
import app.nav.screen.setScreen
import app.state.ConnectionCheck
import com.tallafen.visitor.R
import javax.inject.Inject

abstract class RouterFragment : BaseFragment(), ConnectionCheck {

    @Inject
    lateinit var router: ResultRouter

    @Inject
    lateinit var navigatorHolder: com.github.terrakok.cicerone.NavigatorHolder

    protected abstract val rootScreen: com.github.terrakok.cicerone.androidx.FragmentScreen

    private val holder: com.github.terrakok.cicerone.Navigator by lazy { createNavigator() }

    /**
     * Unlike NavigationFragment's holder, this one overrides activityBack() so that it calls router.exit().
     */
    private fun createNavigator(): com.github.terrakok.cicerone.Navigator =
        object : com.github.terrakok.cicerone.androidx.AppNavigator(
            requireActivity(),
            R.id.container,
            childFragmentManager,
        ) {
            // When the child stack can go back no further, back is handed up to the router instead
            // of the navigator's default activity back.
            override fun activityBack() {
                router.exit()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped after recreation, since the restored child fragments already hold the stack.
        if (childFragmentManager.fragments.isEmpty()) {
            holder.setScreen(rootScreen)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_router, container, false)

    override fun onPause() {
        // This is paired with setNavigator(holder) in onResume, so it runs before super.onPause.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(holder)
    }

    override fun isConnected(): Boolean =
        (childFragmentManager.findFragmentById(R.id.container) as? ConnectionCheck)?.isConnected() == true
}
