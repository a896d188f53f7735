package converters

import androidx.room.TypeConverter
import java.math.BigDecimal

/**
 * Room type converter that stores BigDecimal values as their decimal text.
 */
class BigDecimalConverter {

    /**
     * Converts BigDecimal to String for database storage
     */
    @TypeConverter
    fun bigDecimalToString(decimal: BigDecimal?): String? {
        return decimal?.toString()
    }

    /**
     * Converts String from database to BigDecimal
     */
    @TypeConverter
    fun stringToBigDecimal(decimal: String?): BigDecimal {
        // A null column reads back as zero, not null, so null does not survive a round trip.
        return if (decimal != null) BigDecimal(decimal) else BigDecimal.ZERO
    }
}
