package app.views2

import app.chat.Card
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * The card management screen's view state: every command runs once, as MenuView declares, and is
 * not replayed to a view that attaches later.
 */
class MenuViewState : MvpViewState<MenuView>(), MenuView {

    private fun apply(tag: String, call: (MenuView) -> Unit) {
        val command = object : ViewCommand<MenuView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(view: MenuView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showMenu() = apply("showMenu") { it.showMenu() }

    override fun hideMenu() = apply("hideMenu") { it.hideMenu() }

    override fun showMenuItems(items: List<Card>) = apply("showMenuItems") { it.showMenuItems(items) }
}
