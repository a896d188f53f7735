package balance

import java.math.BigDecimal

/**
 * The balance that a low balance warning names when the push brings no text of its own.
 */
class BalanceStore {
    fun defaultMessage(): BigDecimal = BigDecimal(2)
}
