/*
 * Shows the visitor's inmates except the one currently selected, overlays each with live status
 * and credit balance from the connection heartbeat, and posts the user's choice back through the
 * navigator as a result. The init block combines the selection processor with the repository
 * stream. subscribeMivatia joins that with the heartbeat stream while the lifecycle owner is
 * started and pushes each merged list to the view. setSelectedInmate may be called before or after
 * subscribing, since the processor replays its latest value to each new subscriber.
 */
package com.tallafen.visitor.presentation.presenter.account

import app.nav.screen.ScreenNavigator
import app.legacy.UserLegacyProvider
import app.inmate5.Inmate
import app.inmate5.InmateRepository
import app.heartbeat.HeartbeatState
import data.connection.ConnectionManager
import app.ext.applyFlowableSchedulers
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tallafen.visitor.presentation.BasePresenter
import home.view.MivatiaView
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.processors.BehaviorProcessor
import kotlinx.coroutines.rx3.asFlowable
import moxy.InjectViewState
import timber.log.Timber
import kotlin.collections.emptyList

@InjectViewState
class InmateChooserPresenter(
    private val router: ScreenNavigator,
    private val userProvider: UserLegacyProvider,
    private val inmateDao: InmateRepository,
    private val heartbeat: ConnectionManager
) : BasePresenter<MivatiaView>(), DefaultLifecycleObserver {

    private var subscription: Disposable? = null
    /**
     * Starts with an empty list so combineLatest can emit as soon as the repository does, before
     * any selection is set.
     */
    private val mivatiaSubject: BehaviorProcessor<List<Inmate>> =
        BehaviorProcessor.createDefault(emptyList())
    /**
     * Assigned once in init from the visitor id read at construction; nothing is subscribed to it
     * until onStart.
     */
    private val mivatiaFlowable: Flowable<List<Inmate>>

    init {
        // Removes the selected inmate from the visitor's list. For example, repository ids 1, 2, 3
        // with id 2 selected give mivatia 1 and 3.
        mivatiaFlowable = Flowables.combineLatest(
            mivatiaSubject.map { mivatia ->
                mivatia.map { it.id }.toSet()
            },
            inmateDao.observeMivatiaByVisitor(userProvider.getData().id), { selected, mivatia ->
                mivatia.filter { inmate -> !selected.contains(inmate.id) }
            }
        )
    }

    /**
     * Heartbeat values override the stored fields per id, and an id missing from a map keeps the
     * inmate's own value; for example, a status map holding only id 5 changes only inmate 5's
     * status.
     */
    private fun displayMivatia(mivatia: List<Inmate>, heartbeat: HeartbeatState) {
        val statuses = heartbeat.status
        val credits = heartbeat.creditBalances
        val result: MutableList<Inmate> = ArrayList(mivatia.size)
        for (inmate in mivatia) {
            val registrationId = inmate.id
            val status = statuses[registrationId] ?: inmate.status
            val creditBalance = credits[registrationId] ?: inmate.creditBalance
            val withBalanceAndStatus = inmate.copy(
                creditBalance = creditBalance,
                status = status)
            result.add(withBalanceAndStatus)
        }

        viewState.showMivatia(result)
    }

    private fun handleMivatiaObservationError(exception: Throwable) {
        Timber.e(exception, "Error during observation mivatia.")
    }

    // Life cycle -----------------------------------------------------------------------------

    private fun subscribeMivatia() {
        // This guard keeps repeated onStart calls from opening a second subscription while one is
        // still live.
        if (subscription == null || subscription!!.isDisposed) {
            subscription = Flowables.combineLatest(
                mivatiaFlowable,
                heartbeat.stream().asFlowable()
            )
                .applyFlowableSchedulers()
                .subscribe({ (mivatia, heartbeat) -> displayMivatia(mivatia, heartbeat)
                }, this::handleMivatiaObservationError)

            // The subscription is also handed to disposables(), in addition to the field that
            // unsubscribeMivatia disposes.
            disposables().add(subscription!!)
        }
    }

    private fun unsubscribeMivatia() {
        subscription?.dispose()
        // Clearing the field lets the next onStart pass the guard and subscribe again.
        subscription = null
    }

    fun setSelectedInmate(inmate: Inmate?) {
        if (inmate != null) {
            // The one-item list's id is filtered out of the displayed mivatia, while null clears
            // the filter so every inmate shows.
            mivatiaSubject.onNext(listOf(inmate))
        } else {
            mivatiaSubject.onNext(emptyList())
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        subscribeMivatia()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        unsubscribeMivatia()
    }

    /**
     * Posts a cancelled result with no inmate, whereas onInmateChosen posts RESULT_OK carrying the
     * chosen one.
     */
    fun onNoneSelected() {
        router.postResult(Activity.RESULT_CANCELED, null)
    }

    fun onInmateChosen(inmate: Inmate) {
        router.postResult(Activity.RESULT_OK, inmate)
    }
}
