/*
 * Writes an inmate's credit balance to InmateRepository on the io dispatcher, skipping the write
 * when the balance is unchanged. Both entry points go through updateBalanceIfChanged and differ
 * only in where the old balance comes from.
 */
package app.conversation2

import app.credit.InmateCredit
import app.inmate5.Inmate
import app.inmate5.InmateRepository
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * Stores an inmate's new credit balance when it differs from the old one.
 */
class CreditBalanceUpdater(
    private val dispatchers: Dispatchers,
    private val persistence: InmateRepository
) {

    private suspend fun updateBalanceIfChanged(inmateId: String, oldBalance: BigDecimal?, newBalance: BigDecimal) {
        // BigDecimal equality includes scale, so 1.0 against 1.00 still triggers a write. A null
        // old balance passed from execute always writes.
        if (oldBalance != newBalance) {
            persistence.updateCreditBalance(inmateId, newBalance)
        }
    }

    suspend fun execute(credit: InmateCredit, newBalance: BigDecimal) {
        withContext(dispatchers.io) {
            updateBalanceIfChanged(credit.inmateId, credit.balance, newBalance)
        }
    }

    suspend fun updateInmateBalance(inmate: app.inmate5.Inmate?, newBalance: BigDecimal) {
        withContext(dispatchers.io) {
            if (inmate != null) {
                // A missing stored balance counts as zero here, so a new balance of ZERO against
                // null writes nothing.
                val oldBalance = inmate.creditBalance ?: BigDecimal.ZERO
                updateBalanceIfChanged(inmate.id, oldBalance, newBalance)
            }
        }
    }


}
