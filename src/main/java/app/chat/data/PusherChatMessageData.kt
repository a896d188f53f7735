package app.chat.data

import kotlinx.datetime.Instant
import app.account.AccountType
import com.google.gson.annotations.SerializedName
import message.MediaType
import message.ReviewStatus

/** Wire model for chat message events received via Pusher. */
data class PusherChatMessageData(
    // Core
    @SerializedName("id")
    val id: String,
    @SerializedName("created")
    val created: Instant,
    @SerializedName("inmate_id")
    val inmateId: String,
    @SerializedName("visitor_id")
    val visitorId: String,
    @SerializedName("sender")
    val sender: AccountType,
    @SerializedName("recipient")
    val recipient: AccountType,
    @SerializedName("pubid")
    val pubid: String,

    // Review/Recording
    @SerializedName("status")
    val status: ReviewStatus,
    @SerializedName("view_count")
    val viewCount: Int,
    @SerializedName("converting_started")
    val convertingStarted: Instant?,
    @SerializedName("converting_finished")
    val convertingFinished: Instant?,
    @SerializedName("invalidated")
    val invalidated: String?,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("purged")
    val purged: String?,

    // Message content
    @SerializedName("type")
    val type: MediaType,
    @SerializedName("body")
    val body: String,
    @SerializedName("operator_notes")
    val operatorNotes: String?,
    @SerializedName("account")
    val account: AccountType,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("recorded")
    val recorded: Boolean,
    @SerializedName("keyword")
    val keyword: String?,
    @SerializedName("sender_station_id")
    val senderStationId: String,

    // Display fields
    @SerializedName("sender_name")
    val senderName: String,
    @SerializedName("recipient_name")
    val recipientName: String,
    @SerializedName("created_formatted")
    val createdFormatted: String,
    @SerializedName("stream_name")
    val streamName: String,
    @SerializedName("stream_url")
    val streamUrl: String?,
    @SerializedName("image_url")
    val imageUrl: String?,

    // Status change details
    @SerializedName("status_changed_info")
    val statusChangedInfo: String?,
    @SerializedName("status_changed_notes")
    val statusChangedNotes: String?,
    @SerializedName("status_changed_reason")
    val statusChangedReason: String?,

    // Expiration
    @SerializedName("message_expiration")
    val messageExpiration: String?,
)
