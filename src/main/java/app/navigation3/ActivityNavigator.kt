package app.navigation3

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Carries out the commands in [activity]: a [SupportAppScreen] with an intent starts its activity,
 * one with a fragment is shown in [containerId] (over the one there unless it clears the container),
 * each forward step on the back stack under the screen's key. A back step with nothing left to pop
 * calls [exit], which closes the activity.
 */
open class ActivityNavigator(
    private val activity: FragmentActivity,
    private val containerId: Int,
    private val fragmentManager: FragmentManager = activity.supportFragmentManager,
) : Navigator {

    constructor(activity: FragmentActivity, fragmentManager: FragmentManager, containerId: Int) :
        this(activity, containerId, fragmentManager)

    override fun execute(commands: Array<out RouterCommand>) {
        fragmentManager.executePendingTransactions()
        for (command in commands) {
            when (command) {
                // The first screen of an empty container is its root: there is nothing to go back to.
                is ForwardCommand -> open(command.screen, fragmentManager.findFragmentById(containerId) != null)
                is ReplaceCommand -> {
                    val hadEntry = fragmentManager.backStackEntryCount > 0
                    if (hadEntry) fragmentManager.popBackStackImmediate()
                    open(command.screen, addToBackStack = hadEntry)
                }
                is BackTo -> backTo(command.screen)
                is ToRoot -> backTo(null)
                is Back -> back()
            }
        }
    }

    private fun open(screen: Screen, addToBackStack: Boolean) {
        val appScreen = screen as SupportAppScreen
        val intent = appScreen.getActivityIntent(activity)
        if (intent != null) {
            activity.startActivity(intent)
            return
        }
        val fragment = appScreen.getFragment() ?: return
        val transaction = fragmentManager.beginTransaction()
        if (appScreen.clearContainer) transaction.replace(containerId, fragment) else transaction.add(containerId, fragment)
        if (addToBackStack) transaction.addToBackStack(screen.getKey())
        transaction.commit()
        fragmentManager.executePendingTransactions()
    }

    private fun backTo(screen: Screen?) {
        if (screen == null) {
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStackImmediate(
                    fragmentManager.getBackStackEntryAt(0).id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE,
                )
            }
        } else {
            fragmentManager.popBackStackImmediate(screen.getKey(), 0)
        }
    }

    private fun back() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()
        } else {
            exit()
        }
    }

    protected open fun exit() {
        activity.finish()
    }
}
