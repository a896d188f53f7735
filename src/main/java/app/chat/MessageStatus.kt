package app.chat

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The serialized names are the lowercase strings set by each annotation.
 */
enum class MessageStatus {
    @FieldName("hidden") HIDDEN,
    @FieldName("rejected") REJECTED,
    @FieldName("read") READ,

    @FieldName("pending")
    PENDING,

    @FieldName("approved") APPROVED
}
