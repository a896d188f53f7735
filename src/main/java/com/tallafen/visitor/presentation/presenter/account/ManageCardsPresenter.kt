package com.tallafen.visitor.presentation.presenter.account

import bl.a_2
import app.chat.Card2
import com.tallafen.visitor.presentation.BasePresenter
import app.dispatch.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import payment.PaymentGateway
import app.payment2.DefinePaymentGateway
import rx.applySchedulers
import rx.observable
import timber.log.Timber
import app.views2.MenuView
import app.rx.b
import app.rx.i

/**
 * Loads the card list and the payment gateway type on first attach, and shows each card list that
 * cardsSubject emits.
 */
@InjectViewState
class ManageCardsPresenter(
    dispatcher: Dispatchers,
    private val router: AppNavigator,
    private val paymentGateway: PaymentGateway,
    private val cardsSubject: a_2<@JvmSuppressWildcards List<Card2>>,
    private val definePaymentGateway: DefinePaymentGateway
) : BasePresenter<MenuView>() {
    /**
     * The handler is keyed by CoroutineExceptionHandler, so failures in launches on this scope are
     * logged instead of escaping uncaught.
     */
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
    private val coroutineScope = CoroutineScope(
        dispatcher.io + exceptionHandler
    )

    private fun fetchCards() {
        coroutineScope.launch {
            paymentGateway
                .fetchCards()
                .let(cardsSubject::c)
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
        // After cancel, later fetchCards calls, such as those from onUpdateCardStatus, launch
        // nothing.
        coroutineScope.cancel()
    }

    override fun onFirstViewAttach() {
        // Both calls launch on the same IO scope and run concurrently, so this order does not
        // decide which one finishes first.
        getPaymentGateway()
        fetchCards()

        disposables().b(
            cardsSubject
                .observable()
                .J { viewState.displayCards(it) }
        )
    }

    fun onDeleteCardClicked(card: Card2) {
        viewState.showMenu()
        disposables().b(
            paymentGateway
                .deleteCard2(card.getToken())
                .applySchedulers()
                .h { _, _ -> viewState.hideMenu() }
                .w({ resp ->
                    if (resp.getBody()?.get("delete_result") == true) cardsSubject.X()
                        ?.filter { card2 -> card2.getToken() != card.getToken() }
                        ?.let(cardsSubject::c)
                }, {})
        )
    }

    fun onUpdateCardStatus(card: Card2, isEnabled: Boolean) {
        viewState.showMenu()
        disposables().b(
            paymentGateway
                .updateCardStatus2(card.getToken(), isEnabled)
                .t { fetchCards() }
                .h { _, _ -> viewState.hideMenu() }
                .i(Timber::e)
        )
    }
}
