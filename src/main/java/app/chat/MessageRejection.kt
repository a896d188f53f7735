package app.chat

/**
 * Why a message was rejected or hidden; its [text] is shown in the hidden message row.
 */
data class MessageRejection(val text: String?)
