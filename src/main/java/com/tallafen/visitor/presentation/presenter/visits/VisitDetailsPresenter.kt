package com.tallafen.visitor.presentation.presenter.visits

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import presenter.factory.Api
import com.tallafen.visitor.presentation.BasePresenter
import app.notifications3.VisitDao
import heartbeat.HeartbeatRepository
import kotlin.concurrent.thread
import moxy.InjectViewState
import androidx.lifecycle.DefaultLifecycleObserver
import app.navigation.screens.AppNavigator
import app.navigation.screens.NotificationListScreen
import app.notifications2.NotificationRepository
import app.util2.applyAsync as applyFlowableSchedulers
import app.util2.applyAsync as applySingleSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import home.view.VisitDetailsView as VisitView

@InjectViewState
class VisitDetailsPresenter constructor(private val context: Context,
                                        private val router: AppNavigator,
                                        private val api: Api,
                                        private val notificationRepository: NotificationRepository,
                                        private val visitDao: VisitDao,
                                        private val heartbeatRepository: HeartbeatRepository)
    : BasePresenter<VisitView>(), DefaultLifecycleObserver {

    private lateinit var visitId: String

    fun cancelVisit() {
        disposables.add(api.cancelVisit(visitId).applySingleSchedulers().subscribe(
            {
                // A response that is not ok keeps the visit and the screen, with no message.
                if (it.isOk) {
                    // Remove the stored visit on a background thread
                    thread {
                        visitDao.deleteVisit(visitId)
                    }
                    viewState.showSnackbar("Visit cancelled")
                    router.goBack()
                }
            }, { viewState.showSnackbar("Failed to cancel visit") }))
    }

    fun refreshView() {
        viewState.showEmptyState()
    }

    fun openVisitList() {
        router.navigateTo(NotificationListScreen)
    }

    fun loadUnreadCount() {
        disposables.add(notificationRepository
            .observeCount()
            .applyFlowableSchedulers()
            .subscribe(
                { viewState.onCountChanged(it) },
                { Timber.e(it) })
        )
    }

    override fun onFirstViewAttach() {
        disposables.add(visitDao.getVisitBySlot(visitId)
            .applySingleSchedulers()
            .subscribe({
                // Status updates start only after the stored visit loads; a failed load leaves the
                // view unchanged.
                loadInmateStatus(it.inmateId)
                viewState.showVisit(it)
            }, {})
        )
    }

    /**
     * A null id is ignored. visitId is lateinit, so it must be set before the view attaches or any
     * action runs, or access throws.
     */
    fun setVisitId(visitId: String?) {
        if (visitId != null)
            this.visitId = visitId
    }

    fun addVisitToCalendar() {
        disposables.add(visitDao.getVisitBySlot(visitId)
            .applySingleSchedulers()
            .subscribe({
                val intent =
                    Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(
                            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                            it.startTime * 1000
                        )
                        .putExtra(CalendarContract.Events.TITLE, "Visit " + it.inmateName)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, it.location)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(intent)
            }, {
                Timber.e(it)
                viewState.showSnackbar("Failed to add visit to calendar")
            })
        )
    }

    fun goBack() {
        router.goBack()
    }

    private fun loadInmateStatus(inmateId: String) {
        disposables.add(heartbeatRepository.heartbeatState.observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                if (response == null) return@subscribe
                // An inmate absent from the status map gives null, which is still passed to the
                // view.
                val status = response.status[inmateId]
                viewState.showStatus(status)
            })
    }

}
