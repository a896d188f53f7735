/*
 * Converts a TransactionDto's text fields into a Transaction for the given inmate id, parsing its
 * timestamp and money strings.
 */
package inmate.mapping

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import app.transaction2.Transaction
import app.transaction2.TransactionDto
import util.temporal.TemporalCodec
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InmateMapper {
    /**
     * Removes the dollar sign and any plus or minus signs, so "-$12.50" gives 12.50. The direction
     * is carried separately by isDebit.
     */
    private fun parseAmount(value: String): BigDecimal? =
        value.replace("$", "").replace("-", "").replace("+", "").toBigDecimalOrNull()

    private fun parseDate(value: String): LocalDateTime {
        val date = SimpleDateFormat("MM/dd/yyyy h:mm a z", Locale.US)
            .parse(value) ?: Date()
        // When parseEpoch returns null, the current time is used. The result is expressed in the
        // system default time zone.
        return (TemporalCodec.parseEpoch(date.time)
            ?: Clock.System.now()).toLocalDateTime(TimeZone.currentSystemDefault())
    }

    fun map(dto: TransactionDto, inmateId: String): Transaction {
        // An unparseable amount becomes zero, while an unparseable balance stays null.
        return Transaction(
            datetime = parseDate(dto.datetime),
            inmateId = inmateId,
            inmate = dto.inmate,
            type = dto.type,
            activity = dto.activity,
            amount = parseAmount(dto.amount) ?: BigDecimal.ZERO,
            isDebit = dto.amount.contains("-"),
            balance = parseAmount(dto.balance)
        )
    }
}
