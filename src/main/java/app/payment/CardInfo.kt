/*
 * Gson-mapped saved card record whose equality, hash and string form are written by hand over all
 * five fields, including the private imageUrl.
 */
package app.payment

import com.google.gson.annotations.SerializedName

class CardInfo(
    @SerializedName("token")
    val token: String,

    @SerializedName("cardType")
    val cardType: String,

    @SerializedName("last4")
    val last4: String,

    @SerializedName("imageUrl")
    private val imageUrl: String,

    @SerializedName("isDefault")
    val isDefault: Boolean,
) {

    override fun toString(): String = "Card(token=$token, cardType=$cardType, last4=$last4, imageUrl=$imageUrl, isDefault=$isDefault)"
    /**
     * Equality compares every field, so two cards with the same token but a different isDefault
     * flag are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CardInfo)
            return this.token == other.token &&
                    this.cardType == other.cardType &&
                    this.last4 == other.last4 &&
                    this.imageUrl == other.imageUrl &&
                    this.isDefault == other.isDefault
        return false
    }

    /**
     * Hashes the same five fields as equals, multiplying by 31 before each add; Int overflow wraps
     * silently, and isDefault adds 1231 for true or 1237 for false.
     */
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + cardType.hashCode()
        result = 31 * result + last4.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + isDefault.hashCode()
        return result
    }
}
