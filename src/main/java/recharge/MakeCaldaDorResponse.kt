package recharge

import app.recharge.RechargeResult
import s9.c_2

internal data class MakeCaldaDorResponse(
    @c_2("status")
    private var status: Boolean? = null,
    @c_2("isExtensionPossible")
    private var isExtensionPossible: Boolean? = null
) {
    /**
     * A missing or null field counts as false, never as success.
     */
    fun toResponse() = RechargeResult(status == true, isExtensionPossible == true)
}
