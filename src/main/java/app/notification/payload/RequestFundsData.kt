/*
 * Fund request payload whose keys are snake_case, unlike the camelCase payloads, with the amount
 * as a BigDecimal.
 */
package app.notification.payload

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class RequestFundsData(
    @SerializedName("inmate_id") val inmateId: String,
    @SerializedName("inmate_name") val inmateName: String,
    @SerializedName("value") val value: BigDecimal
)
