/*
 * Call states that Gson maps from lowercase names such as "in-progress".
 */
package app.chat

import com.google.gson.annotations.SerializedName

enum class CallStatus {

  @SerializedName("ringing") RINGING,
  @SerializedName("in-progress") PROGRESS,
  @SerializedName("missed") MISSED,
  @SerializedName("completed")COMPLETE
}
