package app.chat

import com.braintreepayments.api.models.PaymentMethodNonce
import com.google.gson.annotations.SerializedName

/**
 * Entity for store the Card data
 *
 * [cardType] - type of card
 * [token] - id of card
 * [last4] - last 4 digits of card
 * [imageUrl] - path of an image(card)
 * [isDefault] - is default card
 */
data class Card (
    @SerializedName("token") val token: String,
    @SerializedName("cardType") val cardType: String,
    @SerializedName("last4") val last4: String,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("isDefault") val isDefault: Boolean
){

  /**
   * return Card icon image resource
   *
   * @return - card icon image resource
   */
  fun getIconRes(): Int {
    // Matching is exact and case-sensitive; any other type, including empty, falls back to
    // icon_payment_dci.
    return when (cardType) {
      "Visa",  -> air.TallaFen.R.drawable.icon_payment_visa
      "MasterCard", -> air.TallaFen.R.drawable.icon_payment_mastercard
      "Discover", -> air.TallaFen.R.drawable.icon_payment_discover
      "Maestro", -> air.TallaFen.R.drawable.icon_payment_maestro
      "JCB", -> air.TallaFen.R.drawable.icon_payment_jcb
      "American Express", -> air.TallaFen.R.drawable.icon_payment_american_express
      else -> air.TallaFen.R.drawable.icon_payment_dci
    }
  }

  /**
   * Output is labelled "Card", not the class name, and includes every field.
   */
  override fun toString(): String {
    return "Card(token=$token, cardType=$cardType, last4=$last4, imageUrl=$imageUrl, isDefault=$isDefault)"
  }

  companion object{
    /**
     * Returns Card entity using a Braintree payment method nonce
     * @receiver: Braintree entity
     * @return - Card entity
     */
    fun PaymentMethodNonce.fromBraintree(): Card {
      // Arguments are positional: token, cardType, last4, imageUrl, isDefault; imageUrl is always
      // empty here.
      return Card(nonce, typeLabel, description, "", isDefault)
    }
  }
}
