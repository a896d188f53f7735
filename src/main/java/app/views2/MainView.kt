/*
 * Declares the main screen's navigation commands: tabs, badge count, page index, navigation
 * visibility, and switches to home, profile, search, settings and logout.
 */
package app.views2

import app.ui.main.VisitorMessageView

interface MainView : VisitorMessageView {
    fun showHome()
    fun showProfile()
    fun setNavVisible(visible: Boolean)
    fun showSearch()
    fun showNotifications()
    fun hideNavigation()
    fun showSettings()
    fun showBadge(count: Int)
    fun showTab(tab: Int)
    fun showMore()
    fun showLogout()
    fun showPageIndex(index: Int)
    fun refreshMain()
}
