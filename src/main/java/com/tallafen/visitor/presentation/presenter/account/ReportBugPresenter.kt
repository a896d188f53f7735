/*
 * Sends the user's problem text as a bug report tied to a call id read from the call store, then
 * shows a message and closes the screen. The call lookup feeds the API request, and applyAsync is
 * applied to the chain before subscribing. Every outcome, success or error, ends with
 * router.goBack().
 */
package com.tallafen.visitor.presentation.presenter.account

import air.HomeWAV.R
import android.util.MalformedJsonException
import com.tallafen.visitor.presentation.BasePresenter
import app.notifications3.CallDao
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import presenter.factory.Api
import androidx.room.EmptyResultSetException
import app.ui.main.VisitorMessageView
import app.ext.applyAsync
import io.reactivex.rxkotlin.plusAssign

@InjectViewState
class ReportBugPresenter(
        private val router: AppNavigator,
        private val api: Api,
        private val callDao: CallDao) : BasePresenter<VisitorMessageView>() {

    fun goBack() {
        router.goBack()
    }

    fun reportProblems(problems: String) {
        // The subscription is added to the presenter's disposables rather than kept in its own
        // field.
        disposables += callDao.observeCalls()
                .flatMap {
                    // A report is sent for each call item that observeCalls emits, always carrying
                    // the same problems text and that item's id.
                    api.sendReport(problems, it.id)
                }.applyAsync()
                .subscribe({
                    // A null body or an ok value other than 0, 1 or 2 shows no message, but the
                    // screen still closes below.
                    when (it.body?.ok) {
                        0 -> viewState.showErrorCode(R.string.error_report)
                        1 -> viewState.showErrorCode(R.string.success_report)
                        2 -> viewState.showErrorCode(R.string.error_report_again)
                    }
                    router.goBack()
                }, {
                    // Errors other than EmptyResultSetException and MalformedJsonException show no
                    // message; the screen closes on every error.
                    if (it is EmptyResultSetException) {
                        // Room raises EmptyResultSetException when a single-result query finds no
                        // row, so here no call was found to attach the report to.
                        viewState.showErrorCode(R.string.error_no_calls)
                    } else if (it is MalformedJsonException) {
                        // A malformed response body is treated as a successful report
                        viewState.showErrorCode(R.string.success_report)
                    }
                    router.goBack()
                })
    }
}
