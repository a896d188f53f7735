/*
 * Copies the three fields of a CaldaDorResponse unchanged into a new CaldaDorState.
 */
package app.recharge

import app.caldador.CaldaDorResponse

fun CaldaDorResponse.toCaldaDorState(): CaldaDorState {
    return CaldaDorState(
        talkToMeFundsCaldaDor = talkToMeFundsCaldaDor,
        generalFundsCaldaDor = generalFundsCaldaDor,
        caldaDorText = caldaDorText
    )
}
