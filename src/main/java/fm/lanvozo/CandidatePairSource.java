/*
 * Holds one candidate pair's state for the stats: the two candidate ids, the pair state, its
 * priority and whether it is nominated. It also keeps running totals of bytes and of
 * connectivity-check and consent requests and responses in each direction, plus two round-trip
 * times. The fields are package-private, so code in fm.lanvozo fills them and the public getters
 * only read them. Stats built from two such sources through BaseStats report counter changes
 * between them rather than these totals.
 */
package fm.lanvozo;

/**
 * The state of a candidate pair and the running totals of its checks, consent checks and traffic.
 */
public class CandidatePairSource extends StatsSource
{
    /**
     * Ids rather than the candidate objects, so the snapshot holds only strings.
     */
    String localCandidateId;
    String remoteCandidateId;
    IceCandidatePairState state;
    long priority;
    boolean nominated;
    long bytesSent;
    long bytesReceived;
    long requestsSent;
    long requestsReceived;
    long responsesSent;
    long responsesReceived;
    long consentRequestsSent;
    long consentRequestsReceived;
    long consentResponsesSent;
    long consentResponsesReceived;
    int totalRoundTripTime;
    int currentRoundTripTime;

    public String getLocalCandidateId()
    {
        return localCandidateId;
    }

    public String getRemoteCandidateId()
    {
        return remoteCandidateId;
    }

    /**
     * Null until a state is assigned; CandidateUtils.toStateString returns null for it.
     */
    public IceCandidatePairState getState()
    {
        return state;
    }

    public long getPriority()
    {
        return priority;
    }

    public boolean getNominated()
    {
        return nominated;
    }

    public long getBytesSent()
    {
        return bytesSent;
    }

    public long getBytesReceived()
    {
        return bytesReceived;
    }

    public long getRequestsSent()
    {
        return requestsSent;
    }

    public long getRequestsReceived()
    {
        return requestsReceived;
    }

    public long getResponsesSent()
    {
        return responsesSent;
    }

    public long getResponsesReceived()
    {
        return responsesReceived;
    }

    public long getConsentRequestsSent()
    {
        return consentRequestsSent;
    }

    public long getConsentRequestsReceived()
    {
        return consentRequestsReceived;
    }

    public long getConsentResponsesSent()
    {
        return consentResponsesSent;
    }

    public long getConsentResponsesReceived()
    {
        return consentResponsesReceived;
    }

    public int getTotalRoundTripTime()
    {
        return totalRoundTripTime;
    }

    public int getCurrentRoundTripTime()
    {
        return currentRoundTripTime;
    }
}
