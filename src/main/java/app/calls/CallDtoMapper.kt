/*
 * Builds the app's HeartbeatState from a heartbeat DTO. Status, occupant suspension and credit
 * balances go through toMap(), the disapproval reason goes through toList(), and each call is
 * handed to CallConverter. The remaining scalar fields are assigned straight across.
 */
package app.calls

import app.call.api.CallConverter
import app.heartbeat.HeartbeatState
import app.heartbeat4.HeartbeatState as DtoHeartbeatState

class CallDtoMapper(private val callMapper: CallConverter) {

    /**
     * Each call is converted in its original order; the DTO's isForceLogout field becomes
     * forceLogout.
     */
    fun map(dto: DtoHeartbeatState): HeartbeatState =
            HeartbeatState(
                    status = dto.status.toMap(),
                    isOccupantSuspended = dto.isOccupantSuspended.toMap(),
                    calls = dto.calls.map { callMapper.convert(it) },
                    forceLogout = dto.isForceLogout,
                    forceLogoutRemainingSeconds = dto.forceLogoutRemainingSeconds,
                    unreadMessages = dto.unreadMessages,
                    creditBalances = dto.creditBalances.toMap(),
                    isDisapproved = dto.isDisapproved,
                    disapprovalReason = dto.disapprovalReason.toList(),
                    isFraud = dto.isFraud
            )
}
