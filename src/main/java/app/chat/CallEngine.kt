/*
 * Gson-mapped call engine, read from the lowercase names "webrtc" and "lanvozo".
 */
package app.chat

import com.google.gson.annotations.SerializedName

enum class CallEngine {
  @SerializedName("webrtc") WEBRTC,
  @SerializedName("lanvozo") LANVOZO
}
