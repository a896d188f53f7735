/*
 * Request body for processing a payment, written by Gson under keys such as stripe_param and
 * isEnableCaldaDor; the stripeToken property is sent under the key stripe_param. The two Boolean
 * flags are nullable, and equals, hashCode and toString all keep null apart from false. Every
 * field is private, so instances can only be built, compared and printed.
 */
package app.payment

import com.google.gson.annotations.SerializedName

class StripeProcessDto(
    @SerializedName("scope") private val scope: String,
    @SerializedName("amount") private val amount: String,
    @SerializedName("stripe_param") private val stripeToken: String,
    @SerializedName("inmate_id") private val inmateId: String,
    @SerializedName("occupant_id") private val occupantId: String,
    @SerializedName("gateway") private val gateway: String,
    @SerializedName("idempotency") private val idempotencyKey: String,
    @SerializedName("use_saved_card") private val useSavedCard: Boolean?,
    @SerializedName("isEnableCaldaDor") private val isEnableCaldaDor: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StripeProcessDto) return false
        if (scope != other.scope) return false
        if (amount != other.amount) return false
        if (stripeToken != other.stripeToken) return false
        if (inmateId != other.inmateId) return false
        if (occupantId != other.occupantId) return false
        if (gateway != other.gateway) return false
        if (idempotencyKey != other.idempotencyKey) return false
        // A null flag equals only another null, so a request with useSavedCard null differs from
        // one with useSavedCard false.
        if (useSavedCard != other.useSavedCard) return false
        if (isEnableCaldaDor != other.isEnableCaldaDor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = scope.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + stripeToken.hashCode()
        result = 31 * result + inmateId.hashCode()
        result = 31 * result + occupantId.hashCode()
        result = 31 * result + gateway.hashCode()
        result = 31 * result + idempotencyKey.hashCode()
        // A null flag adds 0 while false adds 1237 and true adds 1231, so each of the three states
        // mixes a different value into the hash.
        result = 31 * result + (useSavedCard?.hashCode() ?: 0)
        result = 31 * result + (isEnableCaldaDor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the property name stripeToken, not the JSON key stripe_param it is serialized
        // under.
        return "StripeProcessDto(scope=$scope, amount=$amount, stripeToken=$stripeToken, inmateId=$inmateId, occupantId=$occupantId, gateway=$gateway, idempotencyKey=$idempotencyKey, useSavedCard=$useSavedCard, isEnableCaldaDor=$isEnableCaldaDor)"
    }


}
