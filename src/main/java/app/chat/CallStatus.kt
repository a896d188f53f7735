package app.chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * Constant names differ from annotated strings, e.g. PROGRESS and "in-progress".
 */
enum class CallStatus {

  @c_2("ringing") RINGING,
  @c_2("in-progress") PROGRESS,
  @c_2("missed") MISSED,
  @c_2("completed")COMPLETE
}
