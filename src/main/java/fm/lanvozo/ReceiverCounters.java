/*
 * Holds one media receiver's figures for the stats: running totals of bytes and of packets
 * received, discarded, duplicated, repaired and lost, plus jitter and a round-trip time in
 * milliseconds. The fields are package-private, so code in fm.lanvozo sets them and the public
 * getters only read them. The round-trip time is the only int; every other figure is a long.
 */
package fm.lanvozo;

/**
 * The running totals of a media receiver, its jitter and its round-trip time in milliseconds.
 */
public class ReceiverCounters extends StatsSource
{
    long bytesReceived;
    long packetsReceived;
    long packetsDiscarded;
    long packetsDuplicated;
    long packetsRepaired;
    long packetsLost;
    long jitter;
    int roundTripTime;

    public long getBytesReceived()
    {
        return bytesReceived;
    }

    public long getPacketsReceived()
    {
        return packetsReceived;
    }

    public long getPacketsDiscarded()
    {
        return packetsDiscarded;
    }

    public long getPacketsDuplicated()
    {
        return packetsDuplicated;
    }

    public long getPacketsRepaired()
    {
        return packetsRepaired;
    }

    public long getPacketsLost()
    {
        return packetsLost;
    }

    public long getJitter()
    {
        return jitter;
    }

    public int getRoundTripTime()
    {
        return roundTripTime;
    }
}
