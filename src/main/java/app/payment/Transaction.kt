/*
 * Gson-mapped payment transaction whose ten fields are all private, so other code can only
 * compare, hash or print it. amount, created and handlingFee are plain strings, so they are
 * compared as text and not as numbers or times. creditId and occupantCreditId are typed Any?, so
 * their equality and hash depend on whatever runtime type Gson creates for them.
 */
package app.payment

import com.google.gson.annotations.SerializedName

///
/// A payment transaction
///
class Transaction(
    ///
    /// How much the transaction cost
    ///
    @SerializedName("amount")
    private val amount: String,

    ///
    /// When the transaction was created
    ///
    @SerializedName("created")
    private val created: String,

    ///
    /// The associated credit ID
    ///
    @SerializedName("credit_id")
    private val creditId: Any?,

    ///
    /// The handling fee
    ///
    @SerializedName("handling_fee")
    private val handlingFee: String,

    ///
    /// The transaction ID
    ///
    @SerializedName("id")
    private val id: String,

    ///
    /// The associated occupant credit ID
    ///
    @SerializedName("occupant_credit_id")
    private val occupantCreditId: Any?,

    ///
    /// The description of the payment
    ///
    @SerializedName("payment_description")
    private val paymentDescription: String,

    ///
    /// The type of payment made
    ///
    @SerializedName("payment_type")
    private val paymentType: String,

    ///
    /// The type of transaction
    ///
    @SerializedName("transaction_type")
    private val transactionType: String,

    @SerializedName("tx_id")
    private val txId: String,
) {

    /**
     * Mixes the fields in declaration order with 31 as the multiplier; the two Any? IDs add 0 when
     * null, otherwise their runtime type's hash.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + (creditId?.hashCode() ?: 0)
        result = 31 * result + handlingFee.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (occupantCreditId?.hashCode() ?: 0)
        result = 31 * result + paymentDescription.hashCode()
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + transactionType.hashCode()
        result = 31 * result + txId.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the Any? IDs through their own toString, so a numeric ID mapped to a Double
        // prints as, for example, 5.0.
        return "Transaction(amount=$amount, created=$created, creditId=$creditId, handlingFee=$handlingFee, id=$id, occupantCreditId=$occupantCreditId, paymentDescription=$paymentDescription, paymentType=$paymentType, transactionType=$transactionType, txId=$txId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Transaction) return false
        // amount is compared as text, so "10.00" and "10.0" make two transactions unequal.
        if (amount != other.amount) return false
        if (created != other.created) return false
        // creditId compares through its runtime type's equals; with Gson's default mapping for
        // Any, a JSON 5 becomes the Double 5.0, which is not equal to the String "5".
        if (creditId != other.creditId) return false
        if (handlingFee != other.handlingFee) return false
        if (id != other.id) return false
        if (occupantCreditId != other.occupantCreditId) return false
        if (paymentDescription != other.paymentDescription) return false
        if (paymentType != other.paymentType) return false
        if (transactionType != other.transactionType) return false
        // Both id and txId must match, so two records with the same id but a different txId are
        // unequal.
        if (txId != other.txId) return false
        return true
    }


}
