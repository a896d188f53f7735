package app.chat

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The serialized values are colour names, and each one maps to the constant it annotates.
 */
enum class AvailabilityStatus {
    @FieldName("green") ONLINE,
    @FieldName("red") OFFLINE,
    @FieldName("blue") DISAPPROVED,
    @FieldName("yellow") SUSPENDED,
    @FieldName("pink") CALLS_DISABLED
}
