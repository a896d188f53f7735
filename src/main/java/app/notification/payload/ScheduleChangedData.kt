/*
 * Schedule change payload telling whether a time slot was confirmed ("confirm") or cancelled
 * ("cancel"), with snake_case keys and the slot kept as an unparsed string.
 */
package app.notification.payload

import com.google.gson.annotations.SerializedName

data class ScheduleChangedData(
    @SerializedName("type") val type: ScheduleChangeType,
    @SerializedName("inmate_id") val inmateId: String,
    @SerializedName("inmate_name") val inmateName: String,
    @SerializedName("time_slot") val timeSlot: String
) {

    enum class ScheduleChangeType {
        @SerializedName("confirm")
        Confirm,

        @SerializedName("cancel")
        Cancel
    }
}
