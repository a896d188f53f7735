/*
 * Chat timeline entries each expose a display type and a timestamp. ChatItemHelper works out the
 * type from the item's concrete class, and each implementation's type getter calls typeOf with
 * itself. Messages are sorted further by their hidden flag, then by role, then by voice media.
 */
package app.chat

import org.threeten.bp.LocalDateTime

sealed interface ChatItem {
 val type: ChatItemType
 val timestamp: LocalDateTime
 object ChatItemHelper {
  fun typeOf(item: ChatItem): ChatItemType {
   // The when covers every ChatItem implementation, so each new implementation needs its own
   // branch here.
   return when (item) {
    is Message -> chatMessageType(item, item)
    is DateHeader -> ChatItemType.DATE_HEADER
    is CallEndedEvent -> ChatItemType.CALL_ENDED_MESSAGE
    is CallStartedEvent -> ChatItemType.CALL_STARTED_MESSAGE
    is LowBalanceEvent -> ChatItemType.LOW_BALANCE_MESSAGE
    is ChatNotification -> ChatItemType.CHAT_NOTIFICATION
   }
  }

  private fun chatMessageType(item: ChatItem, message: Message): ChatItemType {
   val role = message.role
   return when {
    // The hidden check comes first, so a hidden inmate voice message gives INMATE_HIDDEN_MESSAGE,
    // not INMATE_VOICE_MESSAGE.
    message.isHidden -> hiddenMessageType(item, message)
    // Any role other than INMATE goes to visitorMessageType.
    role == ParticipantRole.INMATE -> draraLixType(item, message)
    else -> visitorMessageType(item, message)
   }
  }

  private fun hiddenMessageType(item: ChatItem, message: Message): ChatItemType {
   return when (message.role) {
    ParticipantRole.INMATE -> ChatItemType.INMATE_HIDDEN_MESSAGE
    ParticipantRole.VISITOR -> ChatItemType.VISITOR_HIDDEN_MESSAGE
   }
  }

  private fun visitorMessageType(item: ChatItem, message: Message): ChatItemType {
   return when (message.mediaType) {
    MessageType.VOICE -> ChatItemType.VISITOR_VOICE_MESSAGE
    else -> ChatItemType.VISITOR_MESSAGE
   }
  }

  private fun draraLixType(item: ChatItem, message: Message): ChatItemType {
   return when (message.mediaType) {
    MessageType.VOICE -> ChatItemType.INMATE_VOICE_MESSAGE
    else -> ChatItemType.INMATE_MESSAGE
   }
  }
 }
}
