package fm.lanvozo;

/**
 * A local and a remote candidate paired for connectivity checks (RFC 8445 6.1.2), with the pair's
 * state, the transaction id of its current check and whether that check is a retransmission.
 */
class IceCandidatePair
{
    private LinkedRecord localCandidate;
    private final LinkedRecord remoteCandidate;
    private final boolean controlling;
    private IceCandidatePairState state = IceCandidatePairState.New;
    private byte[] transactionId;
    private boolean retransmit;
    private long startTime = -1;

    /**
     * @param controlling
     *            Whether this agent is the controlling one; it decides which candidate's priority
     *            counts as G in the pair priority.
     */
    IceCandidatePair(LinkedRecord localCandidate, LinkedRecord remoteCandidate, boolean controlling)
    {
        this.localCandidate = localCandidate;
        this.remoteCandidate = remoteCandidate;
        this.controlling = controlling;
    }

    /**
     * The key of a pair: the transport addresses of both candidates, and their types when asked
     * (pairs of the same addresses with other types are then told apart).
     */
    static String createKey(LinkedRecord localCandidate, LinkedRecord remoteCandidate, boolean withTypes)
    {
        String key = localCandidate.getSource() + ":" + localCandidate.getTarget() + "-" + remoteCandidate.getSource() + ":" + remoteCandidate.getTarget();
        return withTypes ? key + "/" + localCandidate.getType() + "-" + remoteCandidate.getType() : key;
    }

    String getKey()
    {
        return createKey(localCandidate, remoteCandidate, false);
    }

    /**
     * The pair priority (RFC 8445 6.1.2.3): 2^32*MIN(G,D) + 2*MAX(G,D) + (G>D?1:0), where G is the
     * priority of the controlling agent's candidate and D that of the controlled agent's.
     */
    long getPriority()
    {
        long g = controlling ? localCandidate.getPriority() : remoteCandidate.getPriority();
        long d = controlling ? remoteCandidate.getPriority() : localCandidate.getPriority();
        return (Math.min(g, d) << 32) + 2 * Math.max(g, d) + (g > d ? 1 : 0);
    }

    LinkedRecord getLocalCandidate()
    {
        return localCandidate;
    }

    void setLocalCandidate(LinkedRecord value)
    {
        localCandidate = value;
    }

    IceCandidatePairState getState()
    {
        return state;
    }

    void setState(IceCandidatePairState value)
    {
        state = value;
    }

    void setTransactionId(byte[] value)
    {
        transactionId = value;
    }

    void setRetransmit(boolean value)
    {
        retransmit = value;
    }

    /**
     * Starts the pair's clock; a pair is started once.
     */
    void start()
    {
        if (startTime < 0)
        {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Closes the pair: its check, if any, is dropped.
     */
    void dispose()
    {
        transactionId = null;
        state = IceCandidatePairState.Closed;
    }

    @Override
    public String toString()
    {
        return localCandidate + " -> " + remoteCandidate + " " + state + " (" + getPriority() + ")";
    }
}
