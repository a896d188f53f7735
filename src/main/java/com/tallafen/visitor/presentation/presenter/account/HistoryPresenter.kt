/*
 * On attach, takes one snapshot of the visitor's inmate list and fetches each inmate's
 * transactions for the current month, one after another. It merges them, sorts them by datetime
 * and shows them, clearing loading on every outcome. The main-thread scope is cancelled through
 * releaseResources when the presenter is destroyed.
 */
package com.tallafen.visitor.presentation.presenter.account

import app.inmate5.InmateRepository
import app.navigation.screens.AppNavigator
import app.transaction.TransactionApi
import app.views2.HistoryView
import auth.AuthHolder
import com.tallafen.visitor.presentation.BasePresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import moxy.InjectViewState
import timber.log.Timber

/**
 * Loads this month's transactions of every inmate of the visitor, all fund types, newest first.
 */
@InjectViewState
class HistoryPresenter(
    private val router: AppNavigator,
    private val authHolder: AuthHolder,
    private val inmateRepository: InmateRepository,
    private val transactionApi: TransactionApi,
) : BasePresenter<HistoryView>() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onFirstViewAttach() {
        // Without a signed-in user nothing loads, and the loading indicator never appears.
        val visitorId = authHolder.user?.id ?: return
        // Four-digit year and two-digit month of the current time, in the device's default time
        // zone. Locale.US keeps the digits ASCII whatever the device language.
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        viewState.setLoading(true)
        scope.launch {
            try {
                // first() takes a single emission, so later changes to the inmate list don't
                // reload. A failure for any one inmate aborts the whole load.
                val transactions = inmateRepository.streamMivatiaByVisitor(visitorId).first()
                    .flatMap { inmate -> transactionApi.transactionHistory(inmate.id, month, null) }
                    .sortedByDescending { it.datetime }
                viewState.showTransactions(transactions)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.e(error)
                viewState.showErrorMessage(error.message)
            } finally {
                viewState.setLoading(false)
            }
        }
    }

    fun goBack() {
        router.goBack()
    }

    /**
     * BasePresenter.onDestroy calls this, so an in-flight load stops with the presenter.
     */
    override fun releaseResources() {
        scope.cancel()
    }
}
