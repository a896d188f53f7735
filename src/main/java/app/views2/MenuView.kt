/*
 * Menu view whose commands all run once, so showing, hiding and filling the menu with Card items
 * are not replayed after the view is re-created.
 */
package app.views2

import app.chat.Card
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MenuView : MvpView {
    fun showMenu()
    fun hideMenu()
    fun showMenuItems(items: List<Card>)
}
