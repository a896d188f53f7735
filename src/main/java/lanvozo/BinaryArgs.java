package lanvozo;

/**
 * An open WebSocket that stopped streaming: the close code and the exception that ended it.
 */
public class BinaryArgs extends ConnectFailedEvent {
}
