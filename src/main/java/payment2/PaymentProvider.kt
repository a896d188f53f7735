package payment2

import com.google.gson.annotations.SerializedName

/**
 * Gson uses these lowercase names, so renaming a constant keeps its wire value.
 */
enum class PaymentProvider {
    @SerializedName("stripe")
    STRIPE,
    @SerializedName("paynearme")
    PAYNEARME
}
