package app.call5

import app.account.AccountType
import app.call.CallProtocol
import com.google.gson.annotations.SerializedName as c_2
import kotlinx.datetime.LocalDateTime as n_2

/**
 * Fields with an alternate accept either the snake_case or camelCase key. connected, disconnected,
 * accountType and extensionPossible are nullable and may be absent.
 */
data class CallDto(
    @c_2(value = "id", alternate = ["callId"])
    val id: String,
    @c_2("created")
    val created: n_2,
    @c_2("protocol")
    val protocol: CallProtocol,
    @c_2(value = "visitor_id", alternate = ["visitorId"])
    val visitorId: String,
    @c_2(value = "inmate_id", alternate = ["inmateId"])
    val inmateId: String,
    @c_2("connected")
    val connected: n_2?,
    @c_2("disconnected")
    val disconnected: n_2?,
    @c_2("pubid")
    val pubid: String,
    @c_2(value = "inmate_name", alternate = ["inmateName"])
    val inmateName: String,
    @c_2("account")
    val accountType: AccountType?,
    @c_2("isExtensionPossible")
    val extensionPossible: Boolean?,
)
