package app.chat

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.ZonedDateTime as g_2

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
    val created: g_2
) {
    /**
     * Mirrors the generated data-class format; update it when fields change.
     */
    override fun toString(): String {
        return "NotificationEntity(id=$id, body=$body, created=$created)"
    }
}
