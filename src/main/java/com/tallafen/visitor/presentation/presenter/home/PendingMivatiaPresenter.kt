/*
 * Shows the visitor's connections that still await approval and lets the user open one or add
 * funds to it. The list is read from the local store by visitor id and filtered by status. Adding
 * funds fetches the facility list and finds the connection's facility. It checks that facility's
 * flags against whether calls are disabled for the connection. If allowed, the connection goes to
 * the payment gateway's holder before navigation; otherwise a message is shown.
 */
package com.tallafen.visitor.presentation.presenter.home

import air.HomeWAV.R
import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import app.notifications3.InmateDao
import app.chat.AccountSettings
import app.chat.AvailabilityStatus
import app.chat.Inmate as StoredInmate
import app.inmate5.Inmate
import app.inmate5.toInmate
import app.ext.applyAsync
import app.facility.data.FacilityRepository
import app.views.MivatiaView
import io.reactivex.rxkotlin.plusAssign
import moxy.InjectViewState
import app.nav.screen.ChooseFundsScreen
import app.nav.screen.InmateDetailScreen
import app.nav.screen.ScreenNavigator
import app.payment2.PaymentGateway
import app.signup.Inmate as FundsInmate
import timber.log.Timber

@InjectViewState
class PendingMivatiaPresenter(
        private val router: ScreenNavigator,
        private val authHolder: AuthHolder,
        private val facilityRepository: FacilityRepository,
        private val dao: InmateDao,
        private val paymentGateway: PaymentGateway) : BasePresenter<MivatiaView>() {

    /**
     * Without a facility nothing happens and Unit is returned.
     */
    fun onAddFundsClicked(inmate: Inmate) = when (inmate.facilityId) {
        null -> Unit
        else -> {
            // A missing balance becomes "0.00".
            val connection = FundsInmate(
                    inmateId = inmate.id,
                    firstName = inmate.firstName,
                    lastName = inmate.lastName,
                    facilityId = inmate.facilityId,
                    balance = inmate.balance?.toPlainString() ?: "0.00"
            )
            val isRestricted = inmate.status == AvailabilityStatus.CALLS_DISABLED

            // The loading indicator turns on at subscription and turns off after success, after
            // error and on disposal alike.
            disposables += facilityRepository
                    .getFacilities()
                    .applyAsync()
                    .doOnSubscribe { viewState.setLoading(true) }
                    .doFinally { viewState.setLoading(false) }
                    .subscribe(
                            { response ->
                                val facility = response.firstOrNull { it.id == connection.facilityId }
                                when {
                                    // If no returned facility matches the id, facility is null,
                                    // and isAddFundsAllowed rejects that case.
                                    isAddFundsAllowed(facility, isRestricted) -> {
                                        // The full connection is pushed to inmateHolder() before
                                        // navigating, since ChooseFundsScreen receives only the
                                        // id.
                                        paymentGateway.inmateHolder().onNext(connection)
                                        router.navigateTo(ChooseFundsScreen(connection.inmateId))
                                    }
                                    else -> viewState.showMessageRes(R.string.option_is_on_available)
                                }
                            }
                    ) {
                        Timber.e(it)
                    }
        }
    }

    override fun onFirstViewAttach() {
        // Without a signed-in user or visitor id nothing is loaded and the view is left unchanged.
        val visitorId = authHolder.user?.visitorId ?: return
        disposables += dao
                .fetchMivatiaByVisitor(visitorId)
                // The pending connections are those whose status is DISAPPROVED (not approved yet).
                .map { it.map(StoredInmate::toInmate).filter { inmate -> inmate.status == AvailabilityStatus.DISAPPROVED } }
                .applyAsync()
                .subscribe({ mivatia ->
                    viewState.showMivatia(mivatia)
                }, {
                    Timber.e(it)
                })
    }

    /**
     * It always reports the back press as handled after leaving the screen.
     */
    fun onBackClicked(): Boolean {
        router.exit()
        return true
    }

    /**
     * With a null facility both comparisons are false, so the && short-circuits and the !! is
     * never reached. Example: error reporting off allows funds; error reporting on with general
     * funds enabled allows them unless calls are disabled; error reporting on with general funds
     * disabled refuses.
     */
    private fun isAddFundsAllowed(facility: AccountSettings?, isRestricted: Boolean): Boolean {
        return (facility?.isErrorReportEnabled == false || facility?.isGeneralFundsDisabled == false) &&
                !(isRestricted && facility!!.isErrorReportEnabled)
    }

    fun onInmateClicked(inmate: Inmate) {
        router.navigateTo(InmateDetailScreen(inmate))
    }
}
