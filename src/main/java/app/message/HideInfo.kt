package app.message

import com.google.gson.annotations.SerializedName

/**
 * Why a message was hidden or rejected, as the backend gives it in "hide_info".
 */
data class HideInfo(@SerializedName("reason") val reason: String?)
