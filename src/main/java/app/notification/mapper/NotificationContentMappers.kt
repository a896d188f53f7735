package app.notification.mapper

import app.chat.NotificationContent
import app.notification.payload.NewMessageData
import com.google.gson.annotations.SerializedName
import notifications.dto.NotificationBody.NewMessageDto
import notifications.dto.NotificationBody.NotificationBodyMapper

object NotificationContentMappers {

    /**
     * A new message push's content, as the notification list stores it: the message type goes by
     * its push name ("text", "s3_video", ...).
     */
    fun toNotificationContent(data: NewMessageData): NotificationContent {
        val type = NewMessageData.MessageType::class.java.getField(data.type.name)
            .getAnnotation(SerializedName::class.java).value
        val dto = NewMessageDto(type, data.inmateId, data.inmateName, data.body, data.previewUrl, data.messageId)
        return requireNotNull(NotificationBodyMapper.toNotification(dto)) { "No content for message type $type" }
    }
}
