package lanvozo;

/**
 * A connect succeeded over the negotiated connection type.
 */
class ConnectSuccessArgs extends HolderBase {
    private ConnectionType connectionType;

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType value) {
        connectionType = value;
    }
}
