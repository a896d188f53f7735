/*
 * Holds two replaceable event handlers on an Envelope subclass: one typed on ConnectFailureArgs,
 * exposed as the connect handler, and one typed on ConnectSuccessArgs, exposed as the disconnect
 * handler; the setters overwrite without notifying anyone.
 */
package lanvozo;

public class ConnectionEvents extends Envelope
{
    private EventHandler<ConnectFailureArgs> connectHandler;
    private EventHandler<ConnectSuccessArgs> disconnectHandler;

    public ConnectionEvents()
    {
    }

    public EventHandler<ConnectFailureArgs> getConnectHandler()
    {
        return connectHandler;
    }

    public EventHandler<ConnectSuccessArgs> getDisconnectHandler()
    {
        return disconnectHandler;
    }

    public void setConnectHandler(EventHandler<ConnectFailureArgs> value)
    {
        connectHandler = value;
    }

    public void setDisconnectHandler(EventHandler<ConnectSuccessArgs> value)
    {
        disconnectHandler = value;
    }

}
