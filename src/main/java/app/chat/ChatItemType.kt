/*
 * Display types for chat items, also looked up by ordinal.
 */
package app.chat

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
     * Keeps one copy of the array, because each values() call returns a new one.
     */
    private val values = values()
    /**
     * Valid ordinals are 0..10; any other value throws ArrayIndexOutOfBoundsException.
     */
    fun valueAt(ordinal: Int) = values[ordinal]
  }
}
