/*
 * Pairs the symbols and price text as one immutable value.
 */
package chat

data class CounterState(
    val symbols: String,
    val price: String
)
