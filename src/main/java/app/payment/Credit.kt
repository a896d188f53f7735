/*
 * Gson-mapped credit record with hand-written equality, hashing and string form over its nine
 * fields. Only id, created and value can be read from outside; the rest are private and show up
 * only through toString, equals and hashCode. The three ID fields are nullable, so either
 * transaction ID, both of them, or neither may be present on a given credit.
 */
package app.payment

import com.google.gson.annotations.SerializedName

class Credit(
    ///
    /// The ID of this credit
    ///
    @SerializedName("id")
    val id: String,

    ///
    /// The ID of the inmate
    ///
    @SerializedName("inmate_id")
    private val inmateId: String?,

    ///
    /// The Braintree transaction ID
    ///
    @SerializedName("braintree_transaction_id")
    private val braintreeTransactionId: String?,

    ///
    /// The Stripe transaction ID
    ///
    @SerializedName("stripe_transaction_id")
    private val stripeTransactionId: String?,

    ///
    /// When the credit was created
    ///
    @SerializedName("created")
    val created: org.threeten.bp.LocalDateTime,

    ///
    /// The creator of this credit
    ///
    @SerializedName("creator")
    private val creator: String,

    ///
    /// The notes for this credit
    ///
    @SerializedName("notes")
    private val notes: String,

    ///
    /// The type of credit
    ///
    @SerializedName("type")
    private val type: String,

    ///
    /// The amount of the credit
    ///
    @SerializedName("value")
    val value: String,
) {

    /**
     * Fields mix in the same order equals checks them; a null ID adds 0, so a null inmateId
     * contributes exactly what a field with hash 0 would.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (inmateId?.hashCode() ?: 0)
        result = 31 * result + (braintreeTransactionId?.hashCode() ?: 0)
        result = 31 * result + (stripeTransactionId?.hashCode() ?: 0)
        result = 31 * result + created.hashCode()
        result = 31 * result + creator.hashCode()
        result = 31 * result + notes.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels the nullable IDs with their JSON key names such as inmate_id and
        // braintree_transaction_id rather than the Kotlin property names.
        return "Credit(id=$id, inmate_id=$inmateId, braintree_transaction_id=$braintreeTransactionId, stripe_transaction_id=$stripeTransactionId, created=$created, creator=$creator, notes=$notes, type=$type, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Credit) return false
        // Checks stop at the first differing field; nullable IDs compare with ==, so two nulls
        // count as equal while null and any string do not.
        if (id != other.id) return false
        if (inmateId != other.inmateId) return false
        if (braintreeTransactionId != other.braintreeTransactionId) return false
        if (stripeTransactionId != other.stripeTransactionId) return false
        if (created != other.created) return false
        if (creator != other.creator) return false
        if (notes != other.notes) return false
        if (type != other.type) return false
        if (value != other.value) return false
        return true
    }


}
