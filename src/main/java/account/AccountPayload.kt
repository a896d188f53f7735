package account

import com.google.gson.annotations.SerializedName
import visit.Visit

/**
 * The body of the visitor's visit list (GET visitor/visits).
 */
data class AccountPayload(
    @SerializedName("visits") val visits: List<Visit>
)
