/*
 * Preset amounts to choose from; OTHER has no fixed amount, hence null.
 */
package app.payment

enum class PresetAmount(val amount: Float?) {
    TWENTY(20f),
    TEN(10f),
    FIVE(5f),
    OTHER(null)
}
