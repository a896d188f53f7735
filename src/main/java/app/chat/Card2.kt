package app.chat

import com.braintreepayments.api.models.a0_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Entity for store the Card data
 *
 * [cardType] - type of card
 * [token] - id of card
 * [last4] - last 4 digits of card
 * [imageUrl] - path of an image(card)
 * [isDefault] - is default card
 */
data class Card2 (
    @c_2("token") val token: String,
    @c_2("cardType") val cardType: String,
    @c_2("last4") val last4: String,
    @c_2("imageUrl") val imageUrl: String,
    @c_2("isDefault") val isDefault: Boolean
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
    fun a0_2.fromBraintree(): Card2 {
      // Arguments are positional: token, cardType, last4, imageUrl, isDefault; imageUrl is always
      // empty here.
      return Card2(e(), f(), c(), "", h())
    }
  }
}
