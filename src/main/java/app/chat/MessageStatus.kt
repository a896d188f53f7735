package app.chat

import serialization.FieldName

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
