/*
 * Wraps Braintree's callback-based lookup of saved payment method nonces in an RxJava Single.
 * Nothing happens until subscription: each subscriber gets a fresh BraintreeFragment bound to the
 * fragment's activity and the given token, listeners for nonces and errors are attached, and the
 * request is started. Whichever listener fires first completes the Single with the nonce list or
 * the error.
 */
package app.payment

import androidx.fragment.app.Fragment
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PaymentMethod
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNoncesUpdatedListener
import com.braintreepayments.api.models.PaymentMethodNonce
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PaymentMethodsLoader {
    fun loadPaymentMethods(fragment: Fragment, token: String): Single<List<PaymentMethodNonce>> {
        return Single.create { subscribeCards(fragment, token, it) }
    }

    private fun subscribeCards(
        fragment: Fragment,
        token: String,
        emitter: SingleEmitter<List<PaymentMethodNonce>>
    ) {
        // requireActivity throws if the fragment is not attached at subscribe time.
        BraintreeFragment.newInstance(fragment.requireActivity(), token).apply {
            addListener(PaymentMethodNoncesUpdatedListener { cards -> emitCards(emitter, cards) })
            addListener(BraintreeErrorListener { error -> emitError(emitter, error) })
            PaymentMethod.getPaymentMethodNonces(this)
        }
    }

    private fun emitCards(emitter: SingleEmitter<List<PaymentMethodNonce>>, cards: List<PaymentMethodNonce>) =
        emitter.onSuccess(cards)

    private fun emitError(emitter: SingleEmitter<List<PaymentMethodNonce>>, error: Exception) =
        emitter.onError(error)
}
