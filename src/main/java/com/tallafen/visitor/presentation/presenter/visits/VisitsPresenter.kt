/*
 * A Moxy presenter for the visits screen that sends user actions to screens through the navigator
 * and keeps the view in step with locally stored visits. When the view first attaches, it
 * subscribes to the DAO's upcoming and recent visit streams and passes each emitted list to the
 * view. refreshVisits fetches the account from the API and writes its visits into the DAO, so it
 * never updates the visit lists on the view itself. Every subscription is added to the presenter's
 * shared disposables.
 */
package com.tallafen.visitor.presentation.presenter.visits

import app.util2.applyAsync as applyFlowableSchedulers
import app.response.Response
import app.nav.screen.InmateChooserVisitsScreen
import app.nav.screen.NotificationListScreen
import app.nav.screen.ScreenNavigator
import app.nav.screen.VisitDetailsScreen
import app.notifications2.NotificationRepository
import account.AccountPayload
import visit.Visit as ScheduledVisit
import app.notifications3.VisitDao
import com.tallafen.visitor.presentation.BasePresenter
import exception.SessionExpiredException
import home.view.VisitsView
import api.AccountApi
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.SocketTimeoutException
import android.os.Handler
import android.os.Looper
import moxy.InjectViewState
import timber.log.Timber

@InjectViewState
class VisitsPresenter(
    private val router: ScreenNavigator,
    private val notificationRepository: NotificationRepository,
    private val visitDao: VisitDao,
    private val api: AccountApi
) : BasePresenter<VisitsView>() {

    /**
     * Always returns true, so the back press counts as handled once the navigator exits.
     */
    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    fun openSchedule() {
        router.navigateTo(NotificationListScreen)
    }

    fun openProfile() {
        router.navigateTo(InmateChooserVisitsScreen)
    }

    fun onVisitClicked(visit: ScheduledVisit) {
        router.navigateTo(VisitDetailsScreen(visit.id))
    }

    override fun onFirstViewAttach() {
        // The epoch is in seconds: 1,700,000,000,123 ms becomes 1,700,000,000. The value is fixed
        // when the view first attaches.
        val nowEpoch = System.currentTimeMillis() / 1000

        val visitsDisposable = visitDao.observeUpcomingVisits(nowEpoch)
            .applyFlowableSchedulers()
            .subscribe(
                { this.renderVisits(it) })

        disposables += visitsDisposable

        val pastVisitsDisposable = visitDao.observeRecentVisits()
            .applyFlowableSchedulers()
            .subscribe({ this.renderPastVisits(it) })

        disposables += pastVisitsDisposable
    }

    /**
     * Each call adds another subscription to the shared disposables.
     */
    fun loadUnreadCount() {
        val disposable = notificationRepository.observeCount()
            .applyFlowableSchedulers()
            .subscribe({ this.renderCount(it) })

        disposables += disposable
    }

    private fun renderVisits(list: List<ScheduledVisit>) {
        viewState.showPendingVisits(list)
    }

    private fun renderPastVisits(list: List<ScheduledVisit>) {
        viewState.showVisits(list)
    }

    private fun renderCount(count: Int) {
        viewState.onCountChanged(count)
    }

    fun refreshVisits() {
        // There is no observeOn here, so handleSuccess and handleError run on an IO thread.
        val listDisposable = api.visits
            .map { mapResponse(it) }
            .subscribeOn(Schedulers.io())
            .subscribe(::handleSuccess, ::handleError)

        // The API answers on RxJava 3; its subscription ends with the presenter's others.
        disposables += Disposables.fromAction(listDisposable::dispose)
    }

    /**
     * isOk and error are copied unchanged. The body becomes the payload's visits, or null when the
     * body is null.
     */
    private fun mapResponse(response: Response<AccountPayload>): Response<List<ScheduledVisit>> {
        return Response<List<ScheduledVisit>>(
            response.isOk,
            response.body?.visits,
            response.error
        )
    }

    private fun handleSuccess(response: Response<out List<ScheduledVisit>>) {
        // A response that is not ok, or has no body, goes to handleError, with its error text as
        // the message.
        if (response.isOk && response.body != null) {
            // The !! is backed by the non-null check just above.
            visitDao.replaceVisits(response.body!!)
        } else {
            handleError(Throwable(response.error))
        }
    }

    /**
     * Only session expiry and socket timeouts dismiss loading, posted to the main looper. Any
     * other error is only logged.
     */
    private fun handleError(error: Throwable) {
        Timber.d("onError " + error.message)

        if (error is SessionExpiredException) {
            Handler(Looper.getMainLooper()).post { viewState.dismissLoading() }
        } else if (error is SocketTimeoutException) {
            Handler(Looper.getMainLooper()).post { viewState.dismissLoading() }
        }
    }
}
