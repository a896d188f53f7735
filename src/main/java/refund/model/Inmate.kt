package refund.model

import java.math.BigDecimal

/**
 * An inmate that a refund can be asked for, with the balance that the refund comes from.
 */
data class Inmate(
    val id: String,
    val name: String,
    val balance: BigDecimal,
)
