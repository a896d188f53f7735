package app.chat

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.ZonedDateTime

/**
 * Entity for a notification
 *
 * [body] - text of notification
 * [created] - date and time of creating
 */
@Entity(tableName = "notifications")
data class NotificationEntity (
    @PrimaryKey val id: Int,
    val body: String,
    val created: ZonedDateTime
) {
    /**
     * Mirrors the generated data-class format; update it when fields change.
     */
    override fun toString(): String {
        return "NotificationEntity(id=$id, body=$body, created=$created)"
    }
}
