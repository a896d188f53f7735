/*
 * Holds an incoming call's details: its protocol, the inmate's balance as a BigDecimal, inmate,
 * facility and public ids, an optional account, and recording and extension flags.
 */
package app.notification.payload

import app.call.CallProtocol
import java.math.BigDecimal

data class IncomingCallData(
    val id: String,
    val protocol: CallProtocol,
    val inmateCreditBalance: BigDecimal,
    val inmateId: String,
    val facilityId: String,
    val publicId: String,
    val inmateName: String,
    val account: String?,
    val recorded: Boolean,
    val extensionPossible: Boolean
)
