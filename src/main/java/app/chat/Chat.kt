/*
 * Pairs an inmate with the latest message, which may be null.
 */
package app.chat

data class Chat (
 val inmate: Inmate,
 val lastMessage:
 Message?= null) {
  override fun toString(): String = "Chat(inmate=$inmate, lastMessage=$lastMessage)"
}
