/*
 * Gson-mapped reply with two nullable funds flags and a text, turned into the app-level
 * CaldaDorState through toResponse.
 */
package recharge

import app.recharge.CaldaDorState
import com.google.gson.annotations.SerializedName

internal data class CaldaDorResponse(
    @SerializedName("talkToMeFundsCaldaDor")
    private var talkToMeFundsCaldaDor: Boolean? = null,
    @SerializedName("generalFundsCaldaDor")
    private var generalFundsCaldaDor: Boolean? = null,
    @SerializedName("caldaDorText")
    private var caldaDorText: String? = null
){
    /**
     * Passes each value through as is, so a missing JSON field stays null.
     */
    fun toResponse() = CaldaDorState(talkToMeFundsCaldaDor, generalFundsCaldaDor, caldaDorText)
}
