/*
 * Bundles nine call-related use cases into one data class, so equality, hashCode and copy cover
 * all of them together.
 */
package app.calls.usecases

import app.facility.usecase.GetFacilityDetails

data class CallUsecases constructor(
    val caldaDorAccount: CaldaDorAccount,
    val facilityDetails: GetFacilityDetails,
    val finishCall: FinishCall,
    val getRechargeState: GetRechargeState,
    val observeCallStatus: ObserveCallTimeStatus,
    val reportError: ReportError,
    val saveCall: CallStore,
    val startCheckIn: StartCheckIn,
    val trackCallDuration: TrackCallDuration
)
