/*
 * Presents the saved payment cards screen. On first attach it launches two IO coroutines, one
 * resolving the payment gateway type and publishing it to the repository, the other fetching cards
 * into the shared BehaviorSubject. The view renders every list that subject emits. Deleting a card
 * removes it from the subject's current list once the server confirms. Changing a card's enabled
 * status refetches the whole list instead.
 */
package com.tallafen.visitor.presentation.presenter.account

import io.reactivex.subjects.BehaviorSubject
import app.chat.Card
import com.tallafen.visitor.presentation.BasePresenter
import app.dispatch.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import app.payment3.PaymentRepository
import app.payment2.DefinePaymentGateway
import app.rx.plusAssign
import app.util2.applyAsync
import timber.log.Timber
import app.views2.MenuView

@InjectViewState
class ManageCardsPresenter(
    dispatcher: Dispatchers,
    private val router: AppNavigator,
    private val paymentGateway: PaymentRepository,
    private val cardsSubject: BehaviorSubject<@JvmSuppressWildcards List<Card>>,
    private val definePaymentGateway: DefinePaymentGateway
) : BasePresenter<MenuView>() {
    /**
     * Failures in either launched coroutine are only logged; the view gets no error state and the
     * subject keeps its last list.
     */
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
    private val coroutineScope = CoroutineScope(
        dispatcher.io + exceptionHandler
    )

    private fun fetchCards() {
        coroutineScope.launch {
            paymentGateway
                .fetchCards()
                .let(cardsSubject::onNext)
        }
    }

    private fun getPaymentGateway() {
        coroutineScope.launch {
            definePaymentGateway()
                .let(paymentGateway::publishGatewayType)
        }
    }

    fun goBack(): Unit = router.goBack()

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any fetch still running, so it cannot push into the subject
        // after the presenter is gone.
        coroutineScope.cancel()
    }

    override fun onFirstViewAttach() {
        getPaymentGateway()
        fetchCards()

        // Subscribing to a BehaviorSubject replays its latest list first, so any list already held
        // shows before this fetch completes.
        compositeDisposable += cardsSubject
            .applyAsync()
            .subscribe { viewState.showMenuItems(it) }
    }

    /**
     * The card is dropped only when delete_result in the body is exactly true; for example [A, B]
     * with A deleted becomes [B]. If the subject holds no list yet, nothing is emitted.
     */
    fun onDeleteCardClicked(card: Card) {
        viewState.showMenu()
        compositeDisposable += paymentGateway
            .deleteCard2(card.token)
            .applyAsync()
            .doOnEvent { _, _ -> viewState.hideMenu() }
            .subscribe({ resp ->
                if (resp.body?.get("delete_result") == true) cardsSubject.value
                    ?.filter { savedCard -> savedCard.token != card.token }
                    ?.let(cardsSubject::onNext)
            }, Timber::e)
    }

    /**
     * The menu is hidden on success or error alike; only success triggers a refetch, and errors
     * are just logged.
     */
    fun onUpdateCardStatus(card: Card, isEnabled: Boolean) {
        viewState.showMenu()
        compositeDisposable += paymentGateway
            .updateCardStatus2(card.token, isEnabled)
            .applyAsync()
            .doOnEvent { _, _ -> viewState.hideMenu() }
            .subscribe({ fetchCards() }, Timber::e)
    }
}
