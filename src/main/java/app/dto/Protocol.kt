/*
 * Gson maps the JSON strings webrtc and lanvozo to these constants.
 */
package app.dto

import com.google.gson.annotations.SerializedName

enum class Protocol {
  @SerializedName("webrtc") WEBRTC, @SerializedName("lanvozo") LANVOZO
}
