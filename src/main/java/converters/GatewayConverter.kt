package converters

import androidx.room.TypeConverter
import payment2.PaymentProvider

class GatewayConverter {

    /**
     * Converts gateway to String for database storage
     */
    @TypeConverter
    fun gatewayToString(gateway: PaymentProvider?): String {
        // A null provider is stored as the default provider, so null is never written.
        val deliveryGateway = gateway ?: PaymentProvider.PAYNEARME
        return deliveryGateway.name.lowercase()
    }

    /**
     * Converts String from database to Gateway
     */
    @TypeConverter
    fun stringToGateway(gateway: String?): PaymentProvider {
        // Matching ignores case; unknown or null text falls back to the same default provider.
        return PaymentProvider.values().find { it.name.equals(gateway, ignoreCase = true) } ?: PaymentProvider.PAYNEARME
    }
}
