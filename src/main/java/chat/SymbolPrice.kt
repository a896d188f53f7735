package chat

/**
 * The typed message's symbol count and its price, both as shown under the input.
 */
data class SymbolPrice(
    val symbols: String,
    val price: String
)
