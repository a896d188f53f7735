package app.chat

import java.math.BigDecimal

/**
 * What a PayNearMe payment script is asked for: the inmate, the amount and the payment scope.
 */
data class ScriptRequest(
    val inmateId: String,
    val amount: BigDecimal,
    val occupantId: String,
    val scope: String
)
