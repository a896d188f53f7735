/*
 * Supplies Moxy with a new ScheduleViewState whenever a view state is requested, so commands sent
 * to the schedule view are recorded and replayed.
 */
package com.tallafen.visitor.presentation.presenter.visits

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TimeChooserPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ScheduleViewState()
    }
}
