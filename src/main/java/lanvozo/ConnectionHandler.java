package lanvozo;

/**
 * Handles a connection's events (ConnectionBinding, CloseResult).
 */
public interface ConnectionHandler {
}
