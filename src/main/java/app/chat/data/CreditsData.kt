package app.chat.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The payload of a CHANGED_CREDITS event: an inmate's new balance.
 */
data class CreditsData(
    @SerializedName("inmate_id")
    val inmateId: String,
    @SerializedName("inmate_balance")
    val balance: BigDecimal,
)
