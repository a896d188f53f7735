/*
 * Immutable pair of previous and current connection state, handed to listeners on a transition,
 * with equality based on both states.
 */
package app.connection;

import java.util.logging.Logger;

public class ConnectionStateUpdate {
    private static final Logger logger = Logger.getLogger(ConnectionStateUpdate.class.getName());
    private final ConnectionState currentState;
    private final ConnectionState previousState;

    /**
     * An update whose two states match is still built; it is only logged at fine level, so callers
     * cannot rely on the constructor to reject no-op transitions.
     */
    public ConnectionStateUpdate(ConnectionState previousState, ConnectionState currentState) {
        if (previousState == currentState) {
            logger.fine("Attempted to create an connection state update where both previous and current state are: " + currentState);
        }
        this.previousState = previousState;
        this.currentState = currentState;
    }

    public ConnectionState getCurrentState() {
        return this.currentState;
    }

    public ConnectionState getPreviousState() {
        return this.previousState;
    }

    public boolean equals(Object obj) {
        boolean equal = false;
        if (!(obj instanceof ConnectionStateUpdate)) {
            return false;
        }
        ConnectionStateUpdate connectionStateUpdate = (ConnectionStateUpdate) obj;
        // Enum constants are singletons, so reference comparison gives value equality; order
        // matters, so CONNECTING to CONNECTED differs from CONNECTED to CONNECTING.
        if (this.currentState == connectionStateUpdate.currentState && this.previousState == connectionStateUpdate.previousState) {
            equal = true;
        }
        return equal;
    }

    public int hashCode() {
        // Summing the two hashes is symmetric, so swapped updates share a hash but stay unequal
        // through equals; a null state here throws NullPointerException, while equals accepts
        // nulls.
        return this.previousState.hashCode() + this.currentState.hashCode();
    }
}
