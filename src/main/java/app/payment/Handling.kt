package app.payment

/**
 * By default the fee is zero and caldaDor is false, but caldaDor can still be null.
 */
data class Handling(
    val handlingFee: Float = 0F,
    val caldaDor: Boolean? = false
)
