/*
 * Models the push notification payloads the app receives as a sealed set of Gson-deserialized DTOs
 * and turns each one into the app's NotificationContent. Every DTO's toNotification delegates to
 * NotificationBodyMapper, so all mapping rules live in one when expression. Because the interface
 * is sealed, that when covers every subtype without an outer else. Payloads whose type string the
 * mapper does not recognise map to null, and callers treat null as nothing to show.
 */
package notifications.dto

import app.chat.NotificationContent
import app.chat.NotificationContent.ActionContent
import app.chat.NotificationContent.BalanceBelowTwoContent
import app.chat.NotificationContent.BalanceBelowZeroContent
import app.chat.NotificationContent.GifContent
import app.chat.NotificationContent.HiddenMessageContent
import app.chat.NotificationContent.ImageContent
import app.chat.NotificationContent.InmateApprovedContent
import app.chat.NotificationContent.InmateOnlineContent
import app.chat.NotificationContent.RequestFundsContent
import app.chat.NotificationContent.S3VideoContent
import app.chat.NotificationContent.TextContent
import app.chat.NotificationContent.TextMessageContent
import app.chat.NotificationContent.VideoContent
import app.chat.NotificationContent.VisitCancelContent
import app.chat.NotificationContent.VisitConfirmContent
import app.chat.NotificationContent.VoiceContent
import com.google.gson.annotations.SerializedName

sealed interface NotificationBody {

	/**
	 * Returns null for an unrecognised type discriminator. Adding a new subtype means adding a
	 * branch in NotificationBodyMapper, otherwise its exhaustive when stops compiling.
	 */
	fun toNotification(): NotificationContent?

	data class NewMessageDto(
		@SerializedName("type") val type: String,
		@SerializedName("inmateId") val inmateId: String,
		@SerializedName("inmateName") val inmateName: String,
		@SerializedName("body") val body: String?,
		@SerializedName("imageUrl") val previewUrl: String?,
		@SerializedName("messageId") val messageId: String?,
	) : NotificationBody {
		// The type field selects the message kind. The JSON key imageUrl fills previewUrl, which
		// only the image branch reads.
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	/**
	 * The JSON key messages fills messageIds. These ids end up in HiddenMessageContent, which
	 * NotificationInteractor.removeNotification hands to the remover.
	 */
	data class MessagesHiddenDto(
		@SerializedName("inmateId") val inmateId: String,
		@SerializedName("inmateName") val inmateName: String,
		@SerializedName("messages") val messageIds: List<String>,
		@SerializedName("message") val message: String,
	) : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	/**
	 * Holds the same fields as MessagesHiddenDto in a different order. Gson binds by key, so the
	 * order has no effect on parsing.
	 */
	data class MessageStatusChangedDto(
		@SerializedName("inmateId") val inmateId: String,
		@SerializedName("inmateName") val inmateName: String,
		@SerializedName("message") val message: String,
		@SerializedName("messages") val messageIds: List<String>,
	) : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	data class InmateOnlineDto(
		@SerializedName("inmateId") val inmateId: String,
		@SerializedName("inmateName") val inmateName: String,
	) : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	/**
	 * Only the type values below_two and below_zero produce content.
	 */
	data class LowBalanceDto(
		@SerializedName("type") val type: String,
		@SerializedName("inmateId") val inmateId: String,
		@SerializedName("inmateName") val inmateName: String,
	) : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	/**
	 * This DTO and RequestFundsDto use snake_case JSON keys, unlike the others. Each
	 * SerializedName must match the payload key exactly, or the field is not filled from the JSON.
	 */
	data class ScheduleChangedDto(
		@SerializedName("type") val type: String,
		@SerializedName("inmate_id") val inmateId: String,
		@SerializedName("inmate_name") val inmateName: String,
		@SerializedName("time_slot") val timeSlot: String,
	) : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	data class RequestFundsDto(
		@SerializedName("inmate_id") val inmateId: String,
		@SerializedName("inmate_name") val inmateName: String,
		@SerializedName("value") val value: String,
	) : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	/**
	 * Carries only free text, which is mapped to a plain TextContent tagged airship.
	 */
	data class AirshipMessageDto(
		@SerializedName("message") val message: String,
	) : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	/**
	 * A singleton with no payload fields, so it always maps to the same InmateApprovedContent.
	 */
	object InmateApprovedBody : NotificationBody {
		override fun toNotification(): NotificationContent? { return NotificationBodyMapper.toNotification(this) }
	}

	object NotificationBodyMapper {

		/**
		 * Every branch passes a fixed kind string as the first argument. For new messages, a
		 * missing messageId or body becomes an empty string, while previewUrl stays nullable. For
		 * example, type gif with a null messageId yields GifContent("message_gif", inmateId,
		 * inmateName, "").
		 */
		fun toNotification(body: NotificationBody): NotificationContent? {
			// Unknown discriminators fall to else and give null. This covers a NewMessageDto type
			// outside the six listed, a LowBalanceDto type other than below_two or below_zero, and
			// a ScheduleChangedDto type other than cancel or confirm.
			return when (body) {
				is NewMessageDto -> when (body.type) {
					"text" -> TextMessageContent("message_text", body.inmateId, body.inmateName, body.messageId ?: "", body.body ?: "")
					"image" -> ImageContent("message_image", body.inmateId, body.inmateName, body.messageId ?: "", body.previewUrl)
					"video" -> VideoContent("message_video", body.inmateId, body.inmateName, body.messageId ?: "")
					"voice" -> VoiceContent("message_voice", body.inmateId, body.inmateName, body.messageId ?: "")
					"gif" -> GifContent("message_gif", body.inmateId, body.inmateName, body.messageId ?: "")
					"s3_video" -> S3VideoContent("message_s3_video", body.inmateId, body.inmateName, body.messageId ?: "")
					else -> null
				}

				is MessagesHiddenDto -> HiddenMessageContent("hidden_message", body.inmateId, body.inmateName, body.messageIds, body.message)
				is MessageStatusChangedDto -> ActionContent("message_status_change", body.inmateId, body.inmateName, body.messageIds, body.message)
				is InmateOnlineDto -> InmateOnlineContent("inmate_online", body.inmateId, body.inmateName)
				is LowBalanceDto -> when (body.type) {
					"below_two" -> BalanceBelowTwoContent("balance_below_two", body.inmateId, body.inmateName)
					"below_zero" -> BalanceBelowZeroContent("balance_below_zero", body.inmateId, body.inmateName)
					else -> null
				}

				is ScheduleChangedDto -> when (body.type) {
					"cancel" -> VisitCancelContent("visit_cancel", body.inmateId, body.inmateName, body.timeSlot)
					"confirm" -> VisitConfirmContent("visit_confirm", body.inmateId, body.inmateName, body.timeSlot)
					else -> null
				}

				is RequestFundsDto -> RequestFundsContent("request_funds", body.inmateId, body.inmateName, body.value)
				is AirshipMessageDto -> TextContent("airship", body.message)
				is InmateApprovedBody -> InmateApprovedContent("inmate_approved")
			}
		}
	}
}
