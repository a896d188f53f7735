package fm.lanvozo;

/**
 * Handed to a channel's closed handlers (ChannelEventHandlers).
 */
class ChannelClosedEvent {
}
