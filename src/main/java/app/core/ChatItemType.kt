/*
 * Chat list item types that can be resolved by ordinal, so reordering the constants changes what
 * stored ordinals mean.
 */
package app.core

import androidx.annotation.CheckResult

/**
 * Тип элемента списка сообщений чата.
 */
enum class ChatItemType {
    DATE_HEADER,
    VISITOR_HIDDEN_MESSAGE,
    INMATE_HIDDEN_MESSAGE,
    VISITOR_MESSAGE,
    INMATE_MESSAGE,
    VISITOR_VOICE_MESSAGE,
    INMATE_VOICE_MESSAGE,
    CHAT_NOTIFICATION,
    CALL_STARTED_MESSAGE,
    CALL_ENDED_MESSAGE,
    LOW_BALANCE_MESSAGE;

    companion object {
        /**
         * Cached because values() copies the array on every call; getByOrdinal(3) gives
         * VISITOR_MESSAGE, and an ordinal outside 0..10 throws.
         */
        private val values = values()

        /**
         * Получить [ChatItemType] по индексу перечисления.
         */
        @CheckResult
        fun getByOrdinal(ordinal: Int): ChatItemType = values[ordinal]
    }
}
