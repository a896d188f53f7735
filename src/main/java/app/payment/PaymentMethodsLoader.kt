package app.payment

import androidx.fragment.app.Fragment
import com.braintreepayments.api.models.a0_2
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PaymentMethodsLoader {
    fun loadPaymentMethods(fragment: Fragment, token: String): Single<List<a0_2>> {
        return Single.create { subscribeCards(fragment, token, it) }
    }

    private fun subscribeCards(
        fragment: Fragment,
        token: String,
        emitter: SingleEmitter<List<a0_2>>
    ) {
        x2.a_2.f3(fragment, token).apply {
            T2(z2.l_2 { cards -> emitCards(emitter, cards) })
            T2(z2.c_2 { error -> emitError(emitter, error) })
            x2.l_2.a(this)
        }
    }

    private fun emitCards(emitter: SingleEmitter<List<a0_2>>, cards: List<a0_2>) =
        emitter.onSuccess(cards)

    private fun emitError(emitter: SingleEmitter<List<a0_2>>, error: Exception) =
        emitter.onError(error)
}
