package fm.lanvozo;

import stun.StunMessage;

/**
 * Per-channel state. Fields start as false, 0 and null until set.
 */
class ChannelState
{
    ///#region Fields

    private boolean active;
    private long timestamp;
    private TransferRequest descriptor;
    private Session session;
    private StunMessage endpoint;

    ///#endregion

    ///#region Constructors

    public ChannelState()
{
}

    ///#endregion

    ///#region Properties

   
    public TransferRequest getDescriptor()
    {
        return this.descriptor;
    }

   
    public boolean isActive()
    {
        return this.active;
    }

    
    public Session getSession()
    {
        return this.session;
    }

   
    public long getTimestamp()
    {
        return this.timestamp;
    }
   
    public StunMessage getEndpoint()
    { 
        return this.endpoint;
    }

    public void setDescriptor(TransferRequest value)
    {
        this.descriptor = value;
    }

    public void setActive(boolean value)
    {
        this.active = value;
    }

    /**
     * Package-private, unlike most setters, so only package code can attach a session.
     */
    void setSession(Session value)
    {
        this.session = value;
    }

    public void setTimestamp(long value)
    {
        this.timestamp = value;
    } 
   
    /**
     * Package-private, so only package code can set the endpoint.
     */
    void setEndpoint(StunMessage value)
    {
        this.endpoint = value;
    }

    ///#endregion
}
