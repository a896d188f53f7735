package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Various call states used during a call.
 */
enum class CallStatus {
    /**
     * Initiated call.
     */
    @SerializedName("ringing")
    RINGING,
    /**
     * Call in progress.
     */
    @SerializedName("in-progress")
    PROGRESS,
    /**
     * Missed call.
     */
    @SerializedName("missed")
    MISSED,
    /**
     * Completed call.
     */
    @SerializedName("completed")
    COMPLETE
}
