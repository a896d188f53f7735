package app.chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each engine constant is annotated with its lowercase name string.
 */
enum class CallEngine {
  @c_2("webrtc") WEBRTC,
  @c_2("lanvozo") LANVOZO
}
