package com.tallafen.visitor.presentation.presenter

import app.dispatch.Dispatchers
import app.nav.screen.ScreenNavigator
import app.navigation.screens.AppNavigator
import app.payment2.DefinePaymentGateway
import app.payment3.PaymentRepository
import app.rx.plusAssign
import app.util2.applyAsync
import com.tallafen.visitor.presentation.BasePresenter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import timber.log.Timber

/**
 * Saves a new card: asks the backend for a client token, has the view turn the card into a
 * nonce, and saves the nonce for the visitor's card gateway. The screen that opened this one
 * hears result -1 once the card is saved, 0 when the visitor leaves without one.
 */
@InjectViewState
class AddCardPresenter(
    dispatcher: Dispatchers,
    private val paymentRepository: PaymentRepository,
    private val definePaymentGateway: DefinePaymentGateway,
    private val appNavigator: AppNavigator,
    private val screenNavigator: ScreenNavigator
) : BasePresenter<AddCardView>() {

    private var makeDefault = false

    private val scope = CoroutineScope(SupervisorJob() + dispatcher.io + CoroutineExceptionHandler { _, e ->
        Timber.e(e)
        onFailure(e)
    })

    override fun onFirstViewAttach() {
        scope.launch { paymentRepository.publishGatewayType(definePaymentGateway()) }
    }

    fun onSaveClicked(makeDefault: Boolean) {
        this.makeDefault = makeDefault
        viewState.setLoading(true)
        scope.launch {
            val token = paymentRepository.obtainTokenAsync()
            withContext(Main) { viewState.tokenizeCard(token.token) }
        }
    }

    fun onCardTokenized(nonce: String) {
        paymentRepository.tokenSubject.onNext(nonce)
        compositeDisposable += paymentRepository.saveCard2(makeDefault)
            .applyAsync()
            .subscribe({
                viewState.setLoading(false)
                finish(RESULT_SAVED)
            }, { showError(it) })
    }

    fun onTokenizeFailed(error: Throwable) = showError(error)

    fun onBackPressed() = finish(RESULT_CANCELED)

    private fun onFailure(error: Throwable) {
        scope.launch(Main) { showError(error) }
    }

    private fun showError(error: Throwable) {
        viewState.setLoading(false)
        viewState.showErrorMessage(error.message)
    }

    /**
     * The add-funds screen listens on the screen navigator, the payment methods page on the app
     * navigator: the result and the way back go to the one that listens.
     */
    private fun finish(resultCode: Int) {
        if (screenNavigator.deliverResult(resultCode, null)) {
            screenNavigator.exit()
        } else {
            appNavigator.dispatchResult(resultCode, null)
            appNavigator.goBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    private companion object {
        const val RESULT_SAVED = -1
        const val RESULT_CANCELED = 0
    }
}
