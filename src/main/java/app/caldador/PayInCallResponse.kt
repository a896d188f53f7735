package app.caldador

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, giving a no-argument constructor; same shape as
 * MakeCaldaDorResponse.
 */
data class PayInCallResponse(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("isExtensionPossible")
    var isExtensionPossible: Boolean? = null
)
