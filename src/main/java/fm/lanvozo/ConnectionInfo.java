/*
 * Holds a connection's local and remote names, its connection time and its candidate info;
 * toString prints only the local name.
 */
package fm.lanvozo;

class ConnectionInfo
{
    private long timestamp;

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public void setTimestamp(long value)
    {
        this.timestamp = value;
    }

    private String localName;

    public String getLocalName()
    {
        return this.localName;
    }

    public void setLocalName(String value)
    {
        this.localName = value;
    }

    private String remoteName;

    public void setRemoteName(String value)
    {
        this.remoteName = value;
    }

    private CandidateInfo candidate;

    public void setCandidate(CandidateInfo value)
    {
        this.candidate = value;
    }

    public ConnectionInfo(String localName, String remoteName, long connectedAt, CandidateInfo candidate)
    {
        // Names are normalized only here in the constructor; the setters store values unchanged,
        // so a later setLocalName call skips normalization.
        this.setLocalName(StringNormalizer.normalize(localName));
        this.setRemoteName(StringNormalizer.normalize(remoteName));
        this.setTimestamp(connectedAt);
        this.setCandidate(candidate);
    }

    @Override
    public String toString()
    {
        return this.getLocalName();
    }
}
