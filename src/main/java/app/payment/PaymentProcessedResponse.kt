/*
 * Gson-mapped result of a processed payment, holding up to two nullable Transaction objects, the
 * Credit the payment was applied to and the resulting balance. Equality and hashing delegate to
 * the equals and hashCode written in Transaction and Credit.
 */
package app.payment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class PaymentProcessedResponse(
    ///
    /// The Braintree transaction object
    ///
    @SerializedName("braintree_transaction")
    private val braintreeTransaction: Transaction?,

    ///
    /// The Stripe transaction object
    ///
    @SerializedName("stripe_transaction")
    private val stripeTransaction: Transaction?,

    ///
    /// The credit this payment was applied to
    ///
    @SerializedName("credit")
    val credit: Credit,

    ///
    /// The credit balance
    ///
    @SerializedName("credit_balance")
    val creditBalance: BigDecimal,
) {


    override fun toString(): String {
        return "PaymentProcessedResponse(braintreeTransaction=$braintreeTransaction, stripeTransaction=$stripeTransaction, credit=$credit, balance=$creditBalance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentProcessedResponse) return false
        if (braintreeTransaction != other.braintreeTransaction) return false
        if (stripeTransaction != other.stripeTransaction) return false
        if (credit != other.credit) return false
        // BigDecimal equals also compares scale, so balances of 10.0 and 10.00 make two responses
        // unequal even though the amounts match.
        if (creditBalance != other.creditBalance) return false
        return true
    }

    override fun hashCode(): Int {
        // A missing transaction starts the chain at 0 instead of its hash, then each later field
        // is mixed in after multiplying by 31.
        var result = braintreeTransaction?.hashCode() ?: 0
        result = 31 * result + (stripeTransaction?.hashCode() ?: 0)
        result = 31 * result + credit.hashCode()
        result = 31 * result + creditBalance.hashCode()
        return result
    }


}
