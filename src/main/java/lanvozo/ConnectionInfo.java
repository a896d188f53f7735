/*
 * Holds a local and remote endpoint, a session id and a remote description, each set through
 * package-private setters. Only the remote description can be read back.
 */
package lanvozo;

class ConnectionInfo
{
    public ConnectResult getRemoteDescription()
    {
        return m_remoteDescription;
    }

    private AddressUtil m_localEndpoint;

    void setLocalEndpoint(AddressUtil value)
    {
        m_localEndpoint = value;
    }

    private String m_sessionId;

    void setSessionId(String value)
    {
        m_sessionId = value;
    }

    private ConnectResult m_remoteDescription;

    void setRemoteDescription(ConnectResult value)
    {
        m_remoteDescription = value;
    }

    private AddressUtil m_remoteEndpoint;

    void setRemoteEndpoint(AddressUtil value)
    {
        m_remoteEndpoint = value;
    }

    public ConnectionInfo()
    {
    }
}
