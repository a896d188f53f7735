/*
 * Gson model for the delete-account reply; status stays null when the JSON omits it.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("status")
    val status: Boolean?
)
