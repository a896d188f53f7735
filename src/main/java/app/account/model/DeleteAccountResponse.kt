/*
 * Gson response model whose single field is a nullable Boolean read from the JSON key "status".
 */
package app.account.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("status") val status: Boolean?,
)
