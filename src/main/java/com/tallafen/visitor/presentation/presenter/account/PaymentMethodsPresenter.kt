/*
 * Shows the user's payment cards. On first attach it launches two IO coroutines: one publishes the
 * gateway type returned by definePaymentGateway, and the other fetches cards into the shared
 * cardsSubject, which the view renders as list items. Coming back from the add-card flow fetches
 * the cards again through the same subject, so the list refreshes without another view call.
 * Coroutine failures are logged and shown as a warning, and onDestroy cancels the scope.
 */
package com.tallafen.visitor.presentation.presenter.account

import io.reactivex.subjects.BehaviorSubject
import app.chat.Card
import com.tallafen.visitor.presentation.BasePresenter
import app.dispatch.Dispatchers
import app.payment2.DefinePaymentGateway
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import moxy.InjectViewState
import app.navigation.screens.AddCardScreen
import app.navigation.screens.AppNavigator
import app.navigation.screens.ManageCardsScreen
import app.navigation.screens.NotificationListScreen
import app.navigation.screens.ResultListener
import app.notifications2.NotificationRepository
import app.payment3.PaymentRepository
import app.rx.plusAssign
import timber.log.Timber
import app.util2.applyAsync
import app.views2.ListView

@InjectViewState
class PaymentMethodsPresenter(
    private val dispatcher: Dispatchers,
    private val router: AppNavigator,
    private val paymentGateway: PaymentRepository,
    private val notificationRepository: NotificationRepository,
    private val cardsSubject: BehaviorSubject<List<Card>>,
    private val definePaymentGateway: DefinePaymentGateway
) : BasePresenter<ListView>(), ResultListener {

    /**
     * Installed in the scope so that an exception thrown inside fetchCards or loadPaymentGateway
     * is sent to ExceptionHandler rather than left uncaught.
     */
    private val exceptionHandler = ExceptionHandler()
    private val scope = CoroutineScope(dispatcher.io + exceptionHandler)

    fun observeNotificationsCount() {
        compositeDisposable += notificationRepository.observeCount().applyAsync()
            .subscribe(
                { viewState.onPageSelected(it) },
                { Timber.e(it) }
            )
    }

    fun openPaymentMethodSelection() {
        // Both keys -1 and 0 are registered so that a result under either key calls onResult, and
        // onResult removes both, so each registration handles one return.
        router.addResultListener(-1, this)
        router.addResultListener(0, this)
        router.navigateTo(AddCardScreen())
    }

    fun goBack() = router.goBack()

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops in-flight launches so they cannot emit or show warnings after the
        // presenter is destroyed.
        scope.cancel()
    }

    override fun onFirstViewAttach() {
        loadPaymentGateway()
        fetchCards()
        // The BehaviorSubject replays its latest list to new subscribers, so the view gets the
        // fetched cards even if fetchCards finishes before this subscription.
        compositeDisposable += cardsSubject.applyAsync().subscribe {
            viewState.showListItems(it)
        }
    }

    override fun onResult(result: Any?) {
        router.removeResultListener(-1)
        router.removeResultListener(0)
        // The refreshed list reaches the view through the cardsSubject subscription made in
        // onFirstViewAttach.
        fetchCards()
    }

    fun openCardsScreen() {
        router.navigateTo(ManageCardsScreen)
    }

    fun openNewCardScreen() {
        router.navigateTo(NotificationListScreen)
    }

    private fun fetchCards() {
        scope.launch {
            cardsSubject.onNext(paymentGateway.fetchCards())
        }
    }

    private fun loadPaymentGateway() {
        scope.launch {
            paymentGateway.publishGatewayType(definePaymentGateway())
        }
    }

    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
            // A null message becomes an empty string, so a warning is still shown.
            viewState.showWarning(exception.message ?: "")
        }
    }
}
