package com.tallafen.visitor.presentation.presenter.home

import air.HomeWAV.R
import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import connections.InmateConnection
import app.notifications3.InmateDao
import app.chat.AccountSettings
import entities.Inmate
import extensions.applyAsync
import app.facility.data.FacilityRepository
import messaging.view.InmateListView
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.navigation.screens.ChooseFundsScreen
import app.navigation.screens.InmateDetailScreen
import app.payment3.PaymentRepository
import timber.log.Timber

@InjectViewState
class PendingMivatiaPresenter(
        private val router: AppNavigator,
        private val authHolder: AuthHolder,
        private val facilityRepository: FacilityRepository,
        private val dao: InmateDao,
        private val paymentGateway: PaymentRepository) : BasePresenter<InmateListView>() {

    /**
     * If any required field is null, nothing happens and Unit is returned. middleName, dateOfBirth
     * and balance may be null.
     */
    fun onAddFundsClicked2(inmate: Inmate) = when {
        inmate.id == null -> Unit
        inmate.facilityId == null -> Unit
        inmate.firstName == null -> Unit
        inmate.lastName == null -> Unit
        inmate.bookingNumber == null -> Unit
        inmate.cellBlock == null -> Unit
        else -> {
            val connection = InmateConnection(
                    id = inmate.id,
                    facilityId = inmate.facilityId,
                    firstName = inmate.firstName,
                    middleName = inmate.middleName,
                    lastName = inmate.lastName,
                    dateOfBirth = inmate.dateOfBirth,
                    bookingNumber = inmate.bookingNumber,
                    cellBlock = inmate.cellBlock,
                    balance = inmate.balance,
                    isRestricted = inmate.status == "1",
                    visitorId = authHolder.getUser()?.id
            )

            disposables += facilityRepository
                    .getFacilities()
                    .applyAsync()
                    .doOnSubscribe { viewState.setLoading(true) }
                    .doFinally { viewState.setLoading(false) }
                    .subscribe(
                            { response ->
                                val facility = response.firstOrNull { it.id == connection.facilityId }
                                when {
                                    isAddFundsAllowed(facility, connection) -> {
                                        // The full connection is pushed to cardSubject before
                                        // navigating, since ChooseFundsScreen receives only the
                                        // id.
                                        paymentGateway.cardSubject.onNext(connection)
                                        router.navigateTo(ChooseFundsScreen(connection.id))
                                    }
                                    else -> viewState.showErrorCode(R.string.option_is_on_available)
                                }
                            }
                    ) {
                        Timber.e(it)
                    }
        }
    }

    override fun onFirstViewAttach() {
        // Without a user or visitorId the list is never loaded.
        val visitorId = authHolder.getUser()?.visitorId ?: return
        disposables += dao
                .fetchMivatiaByVisitor(visitorId)
                .applyAsync()
                .subscribe({ mivatia ->
                    viewState.showMivatia(mivatia)
                }, {
                    Timber.e(it)
                })
    }

    fun goBack(): Boolean {
        router.goBack()
        return true
    }

    /**
     * A missing facility makes both comparisons false, so the && short-circuits before facility!!
     * runs. Example: restricted, isErrorReportEnabled true, isGeneralFundsDisabled false gives
     * first clause true, second false, so funds are denied.
     */
    private fun isAddFundsAllowed(facility: AccountSettings?, connection: InmateConnection): Boolean {
        return (facility?.isErrorReportEnabled == false || facility?.isGeneralFundsDisabled == false) &&
                !(connection.isRestricted && facility!!.isErrorReportEnabled)
    }

    fun onInmateClicked(inmate: Inmate) {
        router.navigateTo(InmateDetailScreen(inmate))
    }
}
