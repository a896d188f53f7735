/*
 * Resets every amount field so the form holds no amount or error.
 */
package refund3

fun RefundStatePrototype.clearAmount(): RefundStatePrototype {
    return copy(amountValue = "", amount = null, amountWithoutFee = null, amountError = null)
}
