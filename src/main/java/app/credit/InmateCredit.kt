package app.credit

import java.math.BigDecimal

/**
 * An inmate's credit balance as last stored, which CreditBalanceUpdater compares with a new one.
 */
data class InmateCredit(val inmateId: String, val balance: BigDecimal?)
