package com.tallafen.visitor.presentation.presenter.visits

import app.dto.DaySlot
import app.inmate5.Inmate
import app.nav.screen.ScreenNavigator
import app.nav.screen.TimeChooseScreen
import com.tallafen.visitor.presentation.BasePresenter
import home.view.HomeView
import moxy.InjectViewState
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * The days on which the chosen inmate can be visited; a clicked day opens its times.
 */
@InjectViewState
class DateChooserPresenter(
    private val router: ScreenNavigator
) : BasePresenter<HomeView>() {

    private var inmate: Inmate? = null

    /**
     * The slots known for each day. The code names no source of slots, so the map starts empty
     * and a day opens without times.
     */
    private val schedule = mutableMapOf<LocalDate, DaySlot>()

    fun setInmate(inmate: Inmate?) {
        this.inmate = inmate
    }

    override fun onFirstViewAttach() {
        inmate?.let { viewState.setTitle(it.name) }
        viewState.showSchedule(schedule)
    }

    fun onDateClicked(date: LocalDateTime) {
        val inmate = inmate ?: return
        router.navigateTo(TimeChooseScreen(inmate, schedule[date.toLocalDate()]))
    }

    /**
     * The slots of the scrolled-to days are the ones already shown.
     */
    fun onDateScrolled(date: LocalDateTime) {
        viewState.showSlots(listOfNotNull(schedule[date.toLocalDate()]))
    }

    fun goBack() {
        router.exit()
    }
}
