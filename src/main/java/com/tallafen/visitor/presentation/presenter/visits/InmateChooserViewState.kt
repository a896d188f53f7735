/*
 * Replays the inmate list to views attached later through one Moxy command.
 */
package com.tallafen.visitor.presentation.presenter.visits

import app.inmate5.Inmate
import home.view.MivatiaView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Keeps the last list of inmates for a view attached later.
 */
class InmateChooserViewState : MvpViewState<MivatiaView>(), MivatiaView {

    override fun showMivatia(mivatia: List<Inmate>) {
        // AddToEndSingleStrategy keeps only the newest showMivatia command, so a view attached
        // later gets just the latest list.
        val command = object : ViewCommand<MivatiaView>("showMivatia", AddToEndSingleStrategy::class.java) {
            override fun apply(view: MivatiaView) = view.showMivatia(mivatia)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued for the next attach.
        if (hasNotView()) return
        views.forEach { it.showMivatia(mivatia) }
        viewCommands.afterApply(command)
    }
}
