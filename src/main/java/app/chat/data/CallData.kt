package app.chat.data

import app.account.AccountType
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import kotlinx.datetime.Instant

/**
 * The payload of a NEW_CALL event: a call that an inmate places to the visitor.
 */
data class CallData(
    @SerializedName("call_id")
    val callId: String,
    @SerializedName("created_at")
    val createdAt: Instant,
    @SerializedName("protocol_calling")
    val protocol: String,
    @SerializedName("inmate_id")
    val inmateId: String,
    @SerializedName("inmate_credit_balance")
    val creditBalance: BigDecimal,
    @SerializedName("pub_id")
    val pubId: String,
    @SerializedName("inmate_name")
    val inmateName: String,
    @SerializedName("account")
    val account: AccountType?,
    @SerializedName("isExtensionPossible")
    val extensionPossible: Boolean?,
)
