/*
 * Request body for paying into a call, written by Gson under snake_case keys such as call_id and
 * use_saved_card. Every field is private, so outside code can only build, compare or print an
 * instance. equals, hashCode and toString each walk the nine fields in the same order.
 */
package app.payment

import com.google.gson.annotations.SerializedName

/**
 * useSavedCard is true unless the caller passes false, so a request built without it asks for the
 * saved card.
 */
class StripePayInCallDto(
    @SerializedName("call_id") private val callId: String,
    @SerializedName("amount") private val amount: String,
    @SerializedName("scope") private val scope: String,
    @SerializedName("stripe_param") private val stripeParam: String,
    @SerializedName("gateway") private val gateway: String,
    @SerializedName("inmate_id") private val inmateId: String,
    @SerializedName("occupant_id") private val occupantId: String,
    @SerializedName("idempotency") private val idempotencyKey: String,
    @SerializedName("use_saved_card") private val useSavedCard: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StripePayInCallDto) return false
        if (callId != other.callId) return false
        if (amount != other.amount) return false
        if (scope != other.scope) return false
        if (stripeParam != other.stripeParam) return false
        if (gateway != other.gateway) return false
        if (inmateId != other.inmateId) return false
        if (occupantId != other.occupantId) return false
        // idempotencyKey takes part in equality like any other field, so two requests that differ
        // only in that key are unequal.
        if (idempotencyKey != other.idempotencyKey) return false
        if (useSavedCard != other.useSavedCard) return false
        return true
    }

    /**
     * Same field order as equals, with 31 as the multiplier; all fields here are non-null, so no
     * null branch is needed.
     */
    override fun hashCode(): Int {
        var result = callId.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + scope.hashCode()
        result = 31 * result + stripeParam.hashCode()
        result = 31 * result + gateway.hashCode()
        result = 31 * result + inmateId.hashCode()
        result = 31 * result + occupantId.hashCode()
        result = 31 * result + idempotencyKey.hashCode()
        // useSavedCard adds 1231 when true and 1237 when false after the last multiply by 31.
        result = 31 * result + useSavedCard.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the Kotlin property names, for example idempotencyKey rather than the JSON key
        // idempotency.
        return "StripePayInCallDto(callId=$callId, amount=$amount, scope=$scope, stripeParam=$stripeParam, gateway=$gateway, inmateId=$inmateId, occupantId=$occupantId, idempotencyKey=$idempotencyKey, useSavedCard=$useSavedCard)"
    }

}
