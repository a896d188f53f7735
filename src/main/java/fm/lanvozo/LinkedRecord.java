package fm.lanvozo;

import app.ice.IceCandidateAttribute;

/**
 * An ICE candidate (RFC 8445 5.1): its type and priority, and its transport
 * address (source) and port (target).
 */
class LinkedRecord
{
    private final Object lock;
    private final IceCandidateType type;
    private final long priority;
    private String source;
    private int target;

    LinkedRecord(Object lock, IceCandidateAttribute candidate)
    {
        this.lock = lock;
        this.type = IceCandidateType.fromSdpName(candidate.getType());
        this.priority = candidate.getPriority();
        this.source = candidate.getConnectionAddress();
        this.target = candidate.getPort();
    }

    /**
     * A record for a candidate line; a server-reflexive one is a {@link ChainedRecord}, to be chained
     * to its base (RFC 8445 5.1.1.2) by whoever gathered it.
     */
    static LinkedRecord create(Object lock, IceCandidateAttribute candidate)
    {
        if (IceCandidateType.fromSdpName(candidate.getType()) == IceCandidateType.ServerReflexive)
        {
            return new ChainedRecord(lock, candidate);
        }
        return new LinkedRecord(lock, candidate);
    }

    IceCandidateType getType()
    {
        return type;
    }

    long getPriority()
    {
        return priority;
    }

    String getSource()
    {
        synchronized (lock)
        {
            return source;
        }
    }

    void setSource(String value)
    {
        synchronized (lock)
        {
            source = value;
        }
    }

    int getTarget()
    {
        synchronized (lock)
        {
            return target;
        }
    }

    void setTarget(int value)
    {
        synchronized (lock)
        {
            target = value;
        }
    }

    @Override
    public String toString()
    {
        return type + " " + getSource() + ":" + getTarget() + " (" + priority + ")";
    }
}
