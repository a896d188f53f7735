package app.call

import app.chat.AvailabilityStatus
import org.threeten.bp.LocalDateTime

/**
 * A stored call with an inmate; the chat shows its start and its end.
 */
data class CallEntity(
    val id: String,
    val inmateId: String? = null,
    val startedAt: LocalDateTime? = null,
    val endedAt: LocalDateTime? = null,
    val inmateStatus: AvailabilityStatus? = null
)
