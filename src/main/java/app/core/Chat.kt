package app.core

import app.inmate5.Inmate
import app.message.Message

/**
 * Чат с заключённым и последним сообщением.
 */
data class Chat(val inmate: Inmate, val lastMessage: Message?)
