/*
 * Gson-mapped reply carrying status and extension flags, reduced to a RechargeResult.
 */
package recharge

import app.recharge.RechargeResult
import com.google.gson.annotations.SerializedName

internal data class MakeCaldaDorResponse(
    @SerializedName("status")
    private var status: Boolean? = null,
    @SerializedName("isExtensionPossible")
    private var isExtensionPossible: Boolean? = null
) {
    /**
     * Only an explicit true gives true; a missing field or false both give false.
     */
    fun toResponse() = RechargeResult(status == true, isExtensionPossible == true)
}
