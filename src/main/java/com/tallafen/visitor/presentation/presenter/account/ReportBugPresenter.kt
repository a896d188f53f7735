package com.tallafen.visitor.presentation.presenter.account

import air.HomeWAV.R
import android.util.MalformedJsonException
import com.tallafen.visitor.presentation.BasePresenter
import app.notifications3.CallDao
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import presenter.factory.Api
import q1.j_2
import app.ui.main.VisitorMessageView
import util.applySchedulers

@InjectViewState
class ReportBugPresenter(
        private val router: AppNavigator,
        private val api: Api,
        private val callDao: CallDao) : BasePresenter<VisitorMessageView>() {

    fun goBack() {
        router.closeScreen()
    }

    fun reportProblems(problems: String) {
        zk.a_2.b(disposables, callDao.observeCalls()
                .n {
                    api.sendReport(problems, it.callId)
                }.applySchedulers()
                .w({
                    // ok values 0, 1 and 2 each show a message; any other value or a null body
                    // shows nothing, but the screen still closes.
                    when (it.body?.ok) {
                        0 -> viewState.showErrorCode(R.string.error_report)
                        1 -> viewState.showErrorCode(R.string.success_report)
                        2 -> viewState.showErrorCode(R.string.error_report_again)
                    }
                    router.closeScreen()
                }, {
                    // Errors other than j_2 and MalformedJsonException show no message; the screen
                    // closes on every error.
                    if (it is j_2) {
                        viewState.showErrorCode(R.string.error_no_calls)
                    } else if (it is MalformedJsonException) {
                        // A malformed response body is treated as a successful report
                        viewState.showErrorCode(R.string.success_report)
                    }
                    router.closeScreen()
                }))
    }
}
