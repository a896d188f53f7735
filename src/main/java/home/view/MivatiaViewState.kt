package home.view

import app.inmate5.Inmate
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** View state of [MivatiaView]: the latest list of inmates is kept for a view that attaches later. */
class MivatiaViewState : MvpViewState<MivatiaView>(), MivatiaView {

    override fun showMivatia(mivatia: List<Inmate>) {
        val command = object : ViewCommand<MivatiaView>("showMivatia", AddToEndSingleStrategy::class.java) {
            override fun apply(view: MivatiaView) = view.showMivatia(mivatia)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMivatia(mivatia) }
        viewCommands.afterApply(command)
    }
}
