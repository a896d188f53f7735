/*
 * Room entity for one stored notification, keyed by a caller-supplied integer id.
 */
package app.notify

import org.threeten.bp.LocalDateTime
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NotificationEntity(
    @PrimaryKey
    val id: Int,
    val body: String,
    val created: LocalDateTime,
)
