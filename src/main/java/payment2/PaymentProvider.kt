package payment2

import com.google.gson.annotations.SerializedName

/**
 * Gson uses these lowercase names, so renaming a constant keeps its wire value.
 */
enum class PaymentProvider {
    @SerializedName("stripe")
    STRIPE,
    @SerializedName("paynearme")
    PAYNEARME;

    companion object {
        /** The provider of a gateway name as the backend writes it ("stripe"), or null. */
        fun of(name: String?): PaymentProvider? = values().firstOrNull { it.name.equals(name, true) }
    }
}
