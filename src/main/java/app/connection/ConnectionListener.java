/*
 * Callbacks a connection uses to report tagged errors and state transitions.
 */
package app.connection;

public interface ConnectionListener {
    void onError(String tag, String message, Exception exception);

    void onStateChanged(ConnectionStateUpdate update);
}
