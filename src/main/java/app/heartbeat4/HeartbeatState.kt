package app.heartbeat4

import app.call5.CallDto
import app.chat.AvailabilityStatus
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The backend's answer to `visitor/heartbeat`, which CallDtoMapper turns into the app's
 * app.heartbeat.HeartbeatState. Every field has a default, so an absent key reads as empty.
 */
data class HeartbeatState(
    @SerializedName("status") val status: Map<String, AvailabilityStatus> = emptyMap(),
    @SerializedName("is_occupant_suspended") val isOccupantSuspended: Map<String, Boolean> = emptyMap(),
    @SerializedName("calls") val calls: List<CallDto> = emptyList(),
    @SerializedName("force_logout") val isForceLogout: Boolean = false,
    @SerializedName("force_logout_remaining_seconds") val forceLogoutRemainingSeconds: Int = -1,
    @SerializedName("unread_messages_count") val unreadMessages: Int = 0,
    @SerializedName("credit_balances") val creditBalances: Map<String, BigDecimal> = emptyMap(),
    @SerializedName("is_disapproved") val isDisapproved: Boolean = false,
    @SerializedName("disapproval_reason") val disapprovalReason: List<String> = emptyList(),
    @SerializedName("is_fraud") val isFraud: Boolean = false
)
