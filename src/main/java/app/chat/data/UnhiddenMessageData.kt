/*
 * Wire model holding a list of message strings under the messages key.
 */
package app.chat.data

import com.google.gson.annotations.SerializedName

data class UnhiddenMessageData(
    @SerializedName("messages")
    val messages: List<String>,
)
