package account

import com.google.gson.annotations.SerializedName
import visit.Visit

/**
 * The body of visitor/visits: the visitor's visits that are not cancelled.
 */
data class AccountPayload(
    @SerializedName("visits") val visits: List<Visit>
)
