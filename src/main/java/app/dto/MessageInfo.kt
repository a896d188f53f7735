/*
 * Gson-mapped stream descriptor: snake_case JSON keys feed these camelCase properties, and
 * protocol is parsed as an enum.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class MessageInfo(
  @SerializedName("pubid")
  val pubId: String,
  @SerializedName("stream_name")
  val streamName: String,
  @SerializedName("protocol")
  val protocol: Protocol
)
