package fm.lanvozo;

/**
 * The running totals of a media sender, and its round-trip time in milliseconds.
 */
public class SenderStatsSource extends StatsSource
{
    long bytesSent;
    long packetsSent;
    int roundTripTime;

    public long getBytesSent()
    {
        return bytesSent;
    }

    public long getPacketsSent()
    {
        return packetsSent;
    }

    public int getRoundTripTime()
    {
        return roundTripTime;
    }
}
