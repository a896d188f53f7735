package app.balance

import java.math.BigDecimal

/**
 * The balance at or under which the chat warns that an inmate's funds run low; the backend's
 * low balance notice is sent below two dollars.
 */
class BalanceSettings(val warningLimit: BigDecimal = BigDecimal("2.00"))
