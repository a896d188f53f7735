package app.call5

import app.account.AccountType
import app.call.CallProtocol
import com.google.gson.annotations.SerializedName
import kotlinx.datetime.LocalDateTime

/**
 * Fields with an alternate accept either the snake_case or camelCase key. connected, disconnected,
 * accountType and extensionPossible are nullable and may be absent.
 */
data class CallDto(
    @SerializedName(value = "id", alternate = ["callId"])
    val id: String,
    @SerializedName("created")
    val created: LocalDateTime,
    @SerializedName("protocol")
    val protocol: CallProtocol,
    @SerializedName(value = "visitor_id", alternate = ["visitorId"])
    val visitorId: String,
    @SerializedName(value = "inmate_id", alternate = ["inmateId"])
    val inmateId: String,
    @SerializedName("connected")
    val connected: LocalDateTime?,
    @SerializedName("disconnected")
    val disconnected: LocalDateTime?,
    @SerializedName("pubid")
    val pubid: String,
    @SerializedName(value = "inmate_name", alternate = ["inmateName"])
    val inmateName: String,
    @SerializedName("account")
    val accountType: AccountType?,
    @SerializedName("isExtensionPossible")
    val extensionPossible: Boolean?,
)
