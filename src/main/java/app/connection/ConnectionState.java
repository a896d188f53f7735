/*
 * Connection lifecycle states, plus an ALL constant, in declaration order.
 */
package app.connection;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    RECONNECTING,
    ALL;
}
