package app.calls

import app.call.api.CallConverter
import app.heartbeat4.HeartbeatState

class CallDtoMapper(private val callMapper: CallConverter) {

    /**
     * Each call is converted in its original order; the DTO's unreadMessages field becomes
     * unreadMessagesCount.
     */
    fun map(dto: DtoHeartbeatState): HeartbeatState =
            HeartbeatState(
                    status = dto.status.toMap(),
                    suspendMap = dto.isOccupantSuspended.toMap(),
                    calls = dto.calls.map { callMapper.convert(it) },
                    isForceLogout = dto.isForceLogout,
                    forceLogoutRemainingSeconds = dto.forceLogoutRemainingSeconds,
                    unreadMessagesCount = dto.unreadMessages,
                    creditBalances = dto.creditBalances.toMap(),
                    isDisapproved = dto.isDisapproved,
                    disapprovalReason = dto.disapprovalReason.toList(),
                    isFraud = dto.isFraud
            )
}
