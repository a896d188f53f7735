package addcard

import android.app.Activity
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.Card
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.CardBuilder

/**
 * Turns the card that the visitor typed into a payment method nonce of the card gateway
 * (Braintree), with the client token that the backend issued; only the nonce reaches the backend.
 */
class AddCardDependency {

    fun tokenize(
        activity: Activity,
        clientToken: String,
        number: String,
        expirationDate: String,
        cvv: String,
        onNonce: (String) -> Unit,
        onError: (Exception) -> Unit
    ) {
        val braintree = try {
            BraintreeFragment.newInstance(activity, clientToken)
        } catch (e: InvalidArgumentException) {
            onError(e)
            return
        }
        braintree.addListener(PaymentMethodNonceCreatedListener { onNonce(it.nonce) })
        braintree.addListener(BraintreeErrorListener { onError(it) })
        Card.tokenize(braintree, CardBuilder().cardNumber(number).expirationDate(expirationDate).cvv(cvv).validate(true))
    }
}
