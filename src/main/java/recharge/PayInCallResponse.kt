/*
 * Gson-mapped reply with the same status and extension flags, reduced to a RechargeResult.
 */
package recharge

import app.recharge.RechargeResult
import com.google.gson.annotations.SerializedName

internal data class PayInCallResponse(
    @SerializedName("status")
    private var status: Boolean? = null,
    @SerializedName("isExtensionPossible")
    private var isExtensionPossible: Boolean? = null
) {
    /**
     * Comparing with true turns a null flag into false, so RechargeResult always gets two plain
     * Booleans.
     */
    fun toResponse() = RechargeResult(status == true, isExtensionPossible == true)
}
