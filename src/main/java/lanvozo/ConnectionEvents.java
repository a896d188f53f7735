package lanvozo;

/**
 * Holds one connect and one disconnect handler. Either may be null, and each setter replaces any
 * previous handler.
 */
class ConnectionEvents extends Envelope
{
    private EventHandler<ConnectArgs> connectHandler;
    private EventHandler<DisconnectArgs> disconnectHandler;

    public ConnectionEvents()
    {
    }

    public EventHandler<ConnectArgs> getConnectHandler()
    {
        return connectHandler;
    }

    public EventHandler<DisconnectArgs> getDisconnectHandler()
    {
        return disconnectHandler;
    }

    public void setConnectHandler(EventHandler<ConnectArgs> value)
    {
        connectHandler = value;
    }

    public void setDisconnectHandler(EventHandler<DisconnectArgs> value)
    {
        disconnectHandler = value;
    }

}
