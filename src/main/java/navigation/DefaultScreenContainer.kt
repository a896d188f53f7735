package navigation

import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.androidx.AppNavigator

/**
 * The main screen's navigator: fragment screens go into the activity's container, activity screens
 * are started from it.
 */
class DefaultScreenContainer(activity: FragmentActivity, containerId: Int) : AppNavigator(activity, containerId)
