package recharge

import app.recharge.RechargeResult
import s9.c_2

internal data class PayInCallResponse(
    @c_2("status")
    private var status: Boolean? = null,
    @c_2("isExtensionPossible")
    private var isExtensionPossible: Boolean? = null
) {
    /**
     * Absent fields become false, so only an explicit true reports success.
     */
    fun toResponse() = RechargeResult(status == true, isExtensionPossible == true)
}
