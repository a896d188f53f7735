package app.credit

import java.math.BigDecimal

/**
 * An inmate's stored credit balance, as CreditBalanceUpdater compares it with a new one.
 */
data class InmateCredit(val inmateId: String, val balance: BigDecimal?)
