/*
 * Extensions that set up a Toolbar's back arrow, close menu and notification action, passing
 * clicks to caller lambdas.
 */
package app.ui.util

import air.HomeWAV.R
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import com.tallafen.visitor.ui.NotificationProvider

fun Toolbar.setupBackNavigation(onBackClicked: () -> Unit) {
    setNavigationIcon(R.drawable.ic_arrow_back)
    setNavigationOnClickListener { onBackClicked() }
}

fun Toolbar.setupCloseMenu(onCloseClicked: () -> Unit) {
    inflateMenu(R.menu.menu_close)
    setOnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            R.id.action_close -> onCloseClicked()
        }
        // Returning true marks every menu click as handled, including items other than close.
        true
    }
}

fun Toolbar.setNotificationClickListener(onNotificationClicked: () -> Unit) {
    // The menu must be inflated here first, or setNotificationCount finds no item; a null provider
    // skips the click setup.
    inflateMenu(R.menu.toolbar_menu)
    (MenuItemCompat.getActionProvider(menu.findItem(R.id.action_notifications)) as NotificationProvider?)
        ?.setOnClickAction { onNotificationClicked() }
}

fun Toolbar.setNotificationCount(count: Int) {
    // Returns quietly when the notification menu was never inflated.
    val item = menu.findItem(R.id.action_notifications) ?: return
    (MenuItemCompat.getActionProvider(item) as NotificationProvider?)
        ?.updateBadge(count)
}
