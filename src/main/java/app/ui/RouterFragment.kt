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

abstract class RouterFragment : BaseRouterFragment(), ConnectionCheck {

    @Inject
    lateinit var router: ResultRouter

    @Inject
    lateinit var navigatorHolder: c4.j_2

    protected abstract val rootScreen: d4.c_2

    private val holder: c4.i_2 by lazy { createNavigator() }

    /**
     * Unlike NavigationFragment's holder, this one overrides b() so that it calls router.exit().
     */
    private fun createNavigator(): c4.i_2 =
        object : d4.b_2(
            requireActivity(),
            R.id.container,
            childFragmentManager,
        ) {
            override fun b() {
                router.exit()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The root screen is set only when there are no child fragments; after a restore the
        // existing fragments are kept.
        if (childFragmentManager.fragments.isEmpty()) {
            holder.setScreen(rootScreen)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_router, container, false)

    override fun onPause() {
        // This is paired with a(holder) in onResume, so it runs before super.onPause.
        navigatorHolder.b()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.a(holder)
    }

    /**
     * This is false when the container is empty or its fragment doesn't implement ConnectionCheck.
     */
    override fun isConnected(): Boolean =
        (childFragmentManager.findFragmentById(R.id.container) as? ConnectionCheck)?.isConnected() == true
}
