package app.domain

import app.chat.CallStatus

/**
 * A call's status with the seconds left on it.
 */
data class CallEvent(val status: CallStatus, val timeLeft: Int)
