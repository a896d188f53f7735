package app.heartbeat

import app.chat.AvailabilityStatus
import app.call3.CallModel
import java.math.BigDecimal

/**
 * The defaults describe an empty state: no mivatia, calls or credits, no forced logout, and not
 * flagged.
 */
data class HeartbeatState(
    val status: Map<String, AvailabilityStatus> = emptyMap(),
    val isOccupantSuspended: Map<String, Boolean> = emptyMap(),
    val calls: List<CallModel> = emptyList(),
    val forceLogout: Boolean = false,
    val forceLogoutRemainingSeconds: Int = -1,
    val unreadMessages: Int = 0,
    val creditBalances: Map<String, BigDecimal> = emptyMap(),
    val isDisapproved: Boolean = false,
    val disapprovalReason: List<String> = emptyList(),
    val isFraud: Boolean = false
) {
    /**
     * Computed from isFraud, so it is not a constructor field and takes no part in equals.
     */
    val isNotFraud: Boolean
        get() = !isFraud
}
