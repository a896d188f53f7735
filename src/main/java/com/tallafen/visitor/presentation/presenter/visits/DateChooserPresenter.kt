package com.tallafen.visitor.presentation.presenter.visits

import app.dto.DaySlot
import app.ext.applyAsync
import app.inmate5.Inmate
import app.nav.screen.ScreenNavigator
import app.nav.screen.TimeChooseScreen
import com.tallafen.visitor.presentation.BasePresenter
import home.view.HomeView
import io.reactivex.rxkotlin.plusAssign
import moxy.InjectViewState
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import presenter.factory.Api
import timber.log.Timber

/**
 * The days on which the chosen inmate can be visited; a clicked day opens its times.
 */
@InjectViewState
class DateChooserPresenter(
    private val router: ScreenNavigator,
    private val api: Api
) : BasePresenter<HomeView>() {

    private var inmate: Inmate? = null

    /**
     * The slots known for each day, filled month by month from the inmate's slots at the backend.
     */
    private val schedule = mutableMapOf<LocalDate, DaySlot>()

    /** The months whose slots were asked for, so each is merged into the calendar once. */
    private val loadedMonths = mutableSetOf<YearMonth>()

    /** The months being asked for; the loading shows while any is. */
    private var loading = 0

    fun setInmate(inmate: Inmate?) {
        this.inmate = inmate
    }

    override fun onFirstViewAttach() {
        inmate?.let { viewState.setTitle(it.name) }
        viewState.showSchedule(schedule)
        onDateScrolled(LocalDateTime.now())
    }

    fun onDateClicked(date: LocalDateTime) {
        val inmate = inmate ?: return
        router.navigateTo(TimeChooseScreen(inmate, schedule[date.toLocalDate()]))
    }

    /**
     * The scrolled-to month's slots are asked for once, and the next month's, whose page the
     * calendar has only once it holds slots of that month. Days are keyed by their slots' local date.
     */
    fun onDateScrolled(date: LocalDateTime) {
        loadMonth(date)
        loadMonth(date.plusMonths(1))
    }

    private fun loadMonth(date: LocalDateTime) {
        val inmate = inmate ?: return
        val month = YearMonth.from(date)
        if (!loadedMonths.add(month)) return
        if (loading++ == 0) viewState.showLoading()
        disposables += api.getSlots(inmate.id, month.toString())
            .applyAsync()
            .doFinally { if (--loading == 0) viewState.hideLoading() }
            .subscribe({ response ->
                val days = response.body.orEmpty().filter { it.slots.isNotEmpty() }
                days.forEach { day ->
                    val key = Instant.ofEpochSecond(day.slots.first().startTime).atZone(ZoneId.systemDefault()).toLocalDate()
                    schedule[key] = day
                }
                viewState.showSlots(days)
            }, { error ->
                loadedMonths.remove(month)
                Timber.e(error, "Can't load the visit slots")
            })
    }

    fun goBack() {
        router.exit()
    }
}
