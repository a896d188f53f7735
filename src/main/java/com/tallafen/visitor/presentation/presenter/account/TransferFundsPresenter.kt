/*
 * Runs a screen that moves funds from one inmate account to another. Each side is picked on a
 * chooser screen and its facility config is loaded; a side whose facility has funds disabled, or
 * fails to load, is cleared and a message is shown. The chosen inmates and configs live in four
 * nullable fields that transfer requires, so both sides must be chosen before transfer. Chooser
 * results arrive through router listeners under codes -1 and 0, which are added just before
 * navigating and removed after either result. Between onStart and onStop a heartbeat stream
 * refreshes the chosen inmates' availability status on the view.
 */
package com.tallafen.visitor.presentation.presenter.account

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.FacilityConfig
import app.ext.applyFlowableSchedulers
import app.ext.applyMaybeSchedulers
import app.ext.applySingleSchedulers
import app.heartbeat.HeartbeatState
import views.HeaderBinding
import com.tallafen.visitor.R
import app.inmate5.Inmate
import app.nav.screen.InmateChooseAccountScreen
import app.nav.screen.ResultListener
import app.nav.screen.ScreenNavigator
import com.tallafen.visitor.presentation.BasePresenter
import data.connection.ConnectionManager
import facility.FacilityRepository
import okhttp3.MultipartBody
import app.chat.AvailabilityStatus
import api.FundsApi
import timber.log.Timber
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.rx3.asFlowable
import java.math.BigDecimal
import moxy.InjectViewState

/**
 * Holds each side's inmate and facility config. A transfer needs both mivatia and the destination
 * config set.
 */
@InjectViewState
class TransferFundsPresenter(
    private val router: ScreenNavigator,
    private val api: FundsApi,
    private val facilityRepository: FacilityRepository,
    private val heartbeat: ConnectionManager
) : BasePresenter<HeaderBinding>(), DefaultLifecycleObserver {

    /**
     * Each inmate and config pair is set together on success and cleared together when the
     * facility is disabled or fails to load.
     */
    private var fromInmate: Inmate? = null
    private var fromConfig: FacilityConfig? = null
    private var toInmate: Inmate? = null
    private var toConfig: FacilityConfig? = null

    /**
     * Kept so that observeHeartbeat subscribes at most once and stopHeartbeat can dispose it
     * without waiting for the presenter's disposables to be cleared.
     */
    private var subscription: Disposable? = null

    private fun observeHeartbeat() {
        // A second onStart with no onStop in between keeps the live subscription instead of
        // stacking another one.
        if (subscription != null && !subscription!!.isDisposed) return
        subscription = heartbeat.stream()
            .asFlowable()
            .applyFlowableSchedulers()
            .subscribe { handleHeartbeat(it) }
        disposables().add(subscription!!)
    }

    private fun handleHeartbeat(state: HeartbeatState?) {
        if (state == null) return
        fromInmate?.let {
            // Status is looked up by inmate id, so an id missing from the heartbeat map shows that
            // inmate as OFFLINE.
            fromInmate = it.copy(status = state.status[it.id] ?: AvailabilityStatus.OFFLINE)
            viewState.setFromInmate(fromInmate!!)
        }
        toInmate?.let {
            toInmate = it.copy(status = state.status[it.id] ?: AvailabilityStatus.OFFLINE)
            viewState.setToInmate(toInmate!!)
        }
    }

    private fun stopHeartbeat() {
        subscription?.dispose()
        subscription = null
    }

    // Result code -1 delivers the chosen inmate, 0 means the choice was cancelled.
    private fun clearListeners() {
        router.removeListener(-1)
        router.removeListener(0)
    }

    fun chooseFromAccount() {
        // Both listeners are added before navigating so either outcome reaches this presenter, and
        // every path clears them, so a later chooser call starts with none left over.
        router.addListener(-1, object : ResultListener {
            override fun onResult(resultData: Any?) {
                val inmate = resultData as Inmate
                // requireNotNull throws here, outside the Single, if the chosen inmate has no
                // facilityId, so that case never reaches the error handler below.
                disposables().add(facilityRepository.getFacility(requireNotNull(inmate.facilityId))
                    .applySingleSchedulers()
                    .subscribe({ facility ->
                        if (!facility.isTalkToMeFundsDisabled) {
                            fromInmate = inmate
                            fromConfig = facility
                            viewState.setFromInmate(inmate)
                        } else {
                            fromInmate = null
                            fromConfig = null
                            viewState.showMessage(R.string.fund_store_disabled)
                        }
                        clearListeners()
                    }, {
                        fromInmate = null
                        fromConfig = null
                        viewState.showMessage(R.string.fund_store_disabled)
                        clearListeners()
                        Timber.e(it)
                    }))
            }
        })
        router.addListener(0, object : ResultListener {
            override fun onResult(resultData: Any?) {
                clearListeners()
            }
        })
        // The chooser receives the other side's current choice, which is null if none has been
        // made.
        router.navigateTo(InmateChooseAccountScreen("Transfer From", toInmate))
    }

    fun chooseToAccount() {
        router.addListener(-1, object : ResultListener {
            override fun onResult(resultData: Any?) {
                val inmate = resultData as Inmate
                disposables().add(facilityRepository.getFacility(requireNotNull(inmate.facilityId))
                    .applySingleSchedulers()
                    .subscribe({ facility ->
                        if (!facility.isTalkToMeFundsDisabled) {
                            toInmate = inmate
                            toConfig = facility
                            viewState.setToInmate(inmate)
                            // Only the destination's config supplies the fee that transfer checks
                            // against.
                            viewState.setTransferFee(facility.transferFee)
                        } else {
                            toInmate = null
                            toConfig = null
                            viewState.showMessage(R.string.fund_store_disabled)
                        }
                        clearListeners()
                    }, {
                        toInmate = null
                        toConfig = null
                        viewState.showMessage(R.string.fund_store_disabled)
                        clearListeners()
                        Timber.e(it)
                    }))
            }
        })
        router.addListener(0, object : ResultListener {
            override fun onResult(resultData: Any?) {
                clearListeners()
            }
        })
        router.navigateTo(InmateChooseAccountScreen("Transfer To", fromInmate))
    }

    fun transfer(amount: String) {
        // Throws IllegalArgumentException unless both mivatia and the destination config are set.
        val config = requireNotNull(toConfig)
        val source = requireNotNull(fromInmate)
        val destination = requireNotNull(toInmate)
        // A string that is not a decimal number, such as "12,50", throws NumberFormatException.
        val money = BigDecimal(amount)
        // A facility without a transfer fee is treated as having a fee of zero.
        val fee = config.transferFee?.let { BigDecimal(it) } ?: BigDecimal.ZERO

        if (destination.id == source.id) {
            viewState.showMessage(R.string.select_diff_inmate)
            return
        }

        // A missing balance counts as zero, so any positive amount is refused.
        if ((source.balance ?: BigDecimal.ZERO) < money) {
            viewState.showMessage(R.string.not_enough_money)
            return
        }

        // The amount must be strictly larger than the fee; with a fee of "2", an amount of "2" is
        // refused and "2.01" passes.
        if (money <= fee) {
            viewState.showMessage(R.string.amount_too_small)
            return
        }

        viewState.showLoading()
        // Only the two inmate ids and the amount are sent, with the amount as BigDecimal.toString,
        // so "10.50" stays "10.50"; the fee is not sent.
        disposables().add(api.transfer(MultipartBody.Part.createFormData("inmate_id", source.id), MultipartBody.Part.createFormData("target_inmate_id", destination.id), MultipartBody.Part.createFormData("amount", money.toString()))
            .applyMaybeSchedulers()
            .subscribe({
                // Success leaves the screen, while an error only hides the loading indicator.
                viewState.dismissLoading()
                router.exit()
            }, { viewState.dismissLoading() }))
    }

    /**
     * If a destination is already set when the view first attaches, its config and fee are loaded
     * again; on failure, the destination is cleared.
     */
    override fun onFirstViewAttach() {
        toInmate?.let {
            disposables().add(facilityRepository.getFacility(requireNotNull(it.facilityId))
                .applySingleSchedulers()
                .subscribe({
                    toConfig = it
                    viewState.setTransferFee(it.transferFee)
                }, {
                    toInmate = null
                    toConfig = null
                    Timber.e(it)
                    viewState.showMessage(R.string.fund_store_disabled)
                }))
        }
    }

    /**
     * Heartbeat updates run only while the observed lifecycle owner is started.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        observeHeartbeat()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        stopHeartbeat()
    }

    fun close() {
        router.exit()
    }
}
