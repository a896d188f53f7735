/*
 * Defines the closed set of chat list items and maps each one to a ChatItemType. Each
 * implementation's type getter calls typeOf on itself, which returns a fixed type for every
 * non-message class. For message items it decides by hidden flag, then sender role, then media
 * type. Because the interface is sealed, the when in typeOf is exhaustive, so a new item class
 * will not compile until it gets a branch.
 */
package app.core

import org.threeten.bp.LocalDateTime
import androidx.annotation.CheckResult
import app.message.Message
import app.visitor.model.MediaType
import app.visitor.model.SenderRole

/**
 * Элемент списка сообщений чата.
 */
sealed interface ChatItem {
    /**
     * Тип элемента списка.
     */
    val type: ChatItemType

    /**
     * Время создания.
     */
    val timestamp: LocalDateTime

    object ChatItemTypes {
        /**
         * Получить тип элемента списка, исходя из реализации интерфейса.
         */
        @CheckResult
        fun typeOf(chatItem: ChatItem): ChatItemType =
            when (chatItem) {
                is DateHeader           -> ChatItemType.DATE_HEADER
                is MessageChatItem      -> messageType(chatItem, chatItem.message)
                is CallEndedEvent       -> ChatItemType.CALL_ENDED_MESSAGE
                is CallStartedEvent     -> ChatItemType.CALL_STARTED_MESSAGE
                is ChatNotification     -> ChatItemType.CHAT_NOTIFICATION
                is LowBalanceMessage    -> ChatItemType.LOW_BALANCE_MESSAGE
            }

        /**
         * The order matters: the hidden check comes first, so a hidden voice message with role
         * INMATE yields INMATE_HIDDEN_MESSAGE, not INMATE_VOICE_MESSAGE, and any role other than
         * INMATE falls to the visitor branch.
         */
        @CheckResult
        private fun messageType(chatItem: ChatItem, message: Message): ChatItemType {
            return when {
                message.isHidden                        -> hiddenMessageType(chatItem, message)
                message.senderRole == SenderRole.INMATE -> draraLixType(chatItem, message)
                else                                    -> visitorMessageType(chatItem, message)
            }
        }

        @CheckResult
        private fun hiddenMessageType(chatItem: ChatItem, message: Message): ChatItemType {
            // Hidden items ignore media type; only the sender role picks the type.
            return when (message.senderRole) {
                SenderRole.INMATE  -> ChatItemType.INMATE_HIDDEN_MESSAGE
                SenderRole.VISITOR -> ChatItemType.VISITOR_HIDDEN_MESSAGE
            }
        }

        @CheckResult
        private fun draraLixType(chatItem: ChatItem, message: Message): ChatItemType =
            if (message.mediaType == MediaType.VOICE) ChatItemType.INMATE_VOICE_MESSAGE
            else ChatItemType.INMATE_MESSAGE

        @CheckResult
        private fun visitorMessageType(chatItem: ChatItem, message: Message): ChatItemType =
            if (message.mediaType == MediaType.VOICE) ChatItemType.VISITOR_VOICE_MESSAGE
            else ChatItemType.VISITOR_MESSAGE
    }
}
