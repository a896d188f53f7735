/*
 * Runs the app's routers against a bare FragmentActivity whose only view is a FrameLayout, and
 * checks which fragment fills that view after each command. AppNavigation and RepositoryRegistry
 * hold routers and navigator holders that outlive a single test. Each test therefore sets a
 * navigator bound to this activity first and removes it at the end. shown() idles the main looper
 * and runs pending transactions before it reads the container.
 */
package app.navigation

import org.junit.Rule
import run.StartedActivities
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import app.di5.RepositoryRegistry
import app.nav.router.FlowContainer
import app.navigation.screens.ResultListener
import app.navigation.screens.setScreen
import app.navigation3.ActivityNavigator
import app.navigation3.SupportAppScreen
import com.github.terrakok.cicerone.androidx.AppNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationTreesTest {

    @get:Rule
    val activities = StartedActivities()

    class FirstFragment : Fragment()
    class SecondFragment : Fragment()
    class ThirdFragment : Fragment()

    private lateinit var activity: FragmentActivity
    /**
     * The same id is given to the FrameLayout and to every navigator, so findFragmentById finds
     * what the navigators put there.
     */
    private val containerId = 0x7f0a7701

    @Before
    fun setUp() {
        activity = activities.start(FragmentActivity::class.java).get()
        activity.setContentView(FrameLayout(activity).apply { id = containerId })
    }

    private fun shown(): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        // Any transaction still pending after the looper is idled is executed here, so the
        // container is read only after every commit.
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.findFragmentById(containerId)
    }

    @Test
    fun supportAppScreenOpensItsFragmentAndBackReturnsWithTheResult() {
        val first = object : SupportAppScreen() { override fun getFragment() = FirstFragment() }
        val second = object : SupportAppScreen() { override fun getFragment() = SecondFragment() }
        // appRouter and flowRouter both reach the navigator set on the holder here, as the
        // SecondFragment check shows.
        val router = AppNavigation.appRouter
        AppNavigation.appNavigatorHolder.setNavigator(ActivityNavigator(activity, containerId))
        var received: Any? = null
        router.addResultListener(7, object : ResultListener {
            override fun onResult(result: Any?) { received = result }
        })

        router.setScreen(first)
        AppNavigation.flowRouter.navigateTo(second)
        assertTrue(shown() is SecondFragment)

        // Posting result 7 both closes SecondFragment and hands the value to the listener
        // registered under key 7.
        router.postResult(7, "picked")
        assertTrue(shown() is FirstFragment)
        assertEquals("picked", received)
        AppNavigation.appNavigatorHolder.removeNavigator()
    }

    /** A screen that replaces the one opened over the root stays a step above it: back returns to the root. */
    @Test
    fun replacingTheScreenAboveTheRootKeepsTheWayBack() {
        val screen = { make: () -> Fragment -> object : SupportAppScreen() { override fun getFragment() = make() } }
        val router = AppNavigation.appRouter
        AppNavigation.appNavigatorHolder.setNavigator(ActivityNavigator(activity, containerId))

        router.setScreen(screen(::FirstFragment))
        router.navigateTo(screen(::SecondFragment))
        router.replace(screen(::ThirdFragment))
        assertTrue(shown() is ThirdFragment)

        router.exit()
        assertTrue(shown() is FirstFragment)
        // Exiting from the screen above the root must not finish the activity.
        assertFalse(activity.isFinishing)
        AppNavigation.appNavigatorHolder.removeNavigator()
    }

    @Test
    fun fragmentScreenOpensItsFragmentAndBackReturns() {
        val first = object : FlowContainer {
            override fun createFragment(factory: FragmentFactory) = FirstFragment()
        }
        val second = object : FlowContainer {
            override fun createFragment(factory: FragmentFactory) = SecondFragment()
        }
        // This variant uses Cicerone's AppNavigator directly, and the FlowContainer screens build
        // their fragments through createFragment.
        RepositoryRegistry.resultNavigatorHolder.setNavigator(AppNavigator(activity, containerId))
        RepositoryRegistry.resultRouter.newRootScreen(first)
        RepositoryRegistry.screenNavigator.navigateTo2(second)
        assertTrue(shown() is SecondFragment)

        // Here, postResult with key 1 and a null result is also what steps back.
        RepositoryRegistry.resultRouter.postResult(1, null)
        val back = shown()
        assertTrue(back is FirstFragment)
        // The first fragment must be the only one the manager still holds, which shows
        // SecondFragment was removed rather than hidden.
        assertSame(back, activity.supportFragmentManager.fragments.single())
        RepositoryRegistry.resultNavigatorHolder.removeNavigator()
    }
}
