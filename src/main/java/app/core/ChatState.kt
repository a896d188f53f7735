package app.core

import app.inmate5.Inmate
import app.message.Message

/**
 * Чат с заключённым и последним сообщением.
 */
data class ChatState(val inmate: Inmate, val lastMessage: Message?)
