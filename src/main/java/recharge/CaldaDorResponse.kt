package recharge

import app.recharge.CaldaDorState
import s9.c_2

internal data class CaldaDorResponse(
    @c_2("talkToMeFundsCaldaDor")
    private var talkToMeFundsCaldaDor: Boolean? = null,
    @c_2("generalFundsCaldaDor")
    private var generalFundsCaldaDor: Boolean? = null,
    @c_2("caldaDorText")
    private var caldaDorText: String? = null
){
    /**
     * Nulls pass through unchanged, so a missing field stays distinct from false in the state.
     */
    fun toResponse() = CaldaDorState(talkToMeFundsCaldaDor, generalFundsCaldaDor, caldaDorText)
}
