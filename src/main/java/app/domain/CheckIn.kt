package app.domain

import app.chat.CallStatus

/**
 * The state of a call after the visitor checked in.
 */
data class CheckIn(val status: CallStatus)
