/*
 * Contract for a connection that requests or pre-checks state changes with a listener, reports its
 * remote id and current state, and closes.
 */
package app.connection;

public interface Connection {
    void changeState(ConnectionState connectionState, ConnectionListener connectionListener);

    boolean canChangeState(ConnectionState connectionState, ConnectionListener connectionListener);

    void close();

    String getRemoteId();

    ConnectionState getState();
}
