package app.model

import s9.c_2

/**
 * status is nullable, so callers must treat null separately from false.
 */
data class DeleteAccountResponse(
    @c_2("status")
    val status: Boolean?
)
