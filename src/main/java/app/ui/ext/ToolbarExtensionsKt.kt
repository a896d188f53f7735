package app.ui.ext

import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.NotificationProvider

/**
 * Sets up the navigation icon to look like a back button and
 * sets up a click listener on it.
 *
 * @param onBackClicked the click listener
 */
fun Toolbar.setupBackButton(onBackClicked: () -> Unit) {
    setNavigationIcon(R.drawable.ic_arrow_back)
    setNavigationOnClickListener { onBackClicked() }
}

/**
 * Sets up the menu with an Info item button.
 *
 * @param onInfoClicked the click listener
 */
fun Toolbar.setupInfoMenu(onInfoClicked: () -> Unit) {
    inflateMenu(R.menu.menu_themes_info)
    menu.findItem(R.id.action_info)
    // Returns true only for the info item, so other item clicks stay unhandled here.
    setOnMenuItemClickListener {
        when (it.itemId) {
            R.id.action_info -> {
                onInfoClicked()
                true
            }
            else -> false
        }
    }
}

/**
 * Sets up the menu with a Close item button.
 *
 * @param onCloseClicked the click listener
 */
fun Toolbar.setupCloseMenu(onCloseClicked: () -> Unit) {
    inflateMenu(R.menu.menu_close)
    // Returns true for every item, so this listener consumes all menu clicks on the toolbar.
    setOnMenuItemClickListener {
        when (it.itemId) {
            R.id.action_close -> onCloseClicked()
        }
        true
    }
}

/**
 * Sets up the menu with a Notification item whose [NotificationProvider] forwards clicks.
 *
 * @param onNotificationClicked the click listener
 */
fun Toolbar.setupNotificationMenu(onNotificationClicked: () -> Unit) {
    inflateMenu(R.menu.menu_notification)
    val notification = menu.findItem(R.id.action_notification)
    // Access the NotificationProvider from the item to setup notification display
    val messageProvider = MenuItemCompat.getActionProvider(notification) as NotificationProvider?
    messageProvider?.setOnClickAction {
        // Clicks reach the caller only through the provider, never through the toolbar's item
        // listener.
        onNotificationClicked()
    }
}

fun Toolbar.setNotificationCount(count: Int) {
    // Does nothing if setupNotificationMenu has not inflated the notification menu yet.
    val item = menu.findItem(R.id.action_notification) ?: return
    val provider = MenuItemCompat.getActionProvider(item) as NotificationProvider?
    provider?.updateBadge(count)
}
