/*
 * Preset amount choices, where `OTHER` carries a null amount, so `amount` is nullable.
 */
package app.funds

enum class PresetAmount(val amount: Float?) {
    TWENTY(20f),
    TEN(10f),
    FIFTEEN(15f),
    OTHER(null)
}
