package lanvozo;

/**
 * Handles a connection's events (ConnectionBinding, ConnectionInfo2).
 */
public interface ConnectionHandler {
}
