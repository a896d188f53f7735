package fm.lanvozo;

/**
 * The running totals of a transport or data channel: messages and bytes, each way.
 */
public class TransportCounters extends StatsSource
{
    long messagesSent;
    long bytesSent;
    long messagesReceived;
    long bytesReceived;

    public long getMessagesSent()
    {
        return messagesSent;
    }

    public long getBytesSent()
    {
        return bytesSent;
    }

    public long getMessagesReceived()
    {
        return messagesReceived;
    }

    public long getBytesReceived()
    {
        return bytesReceived;
    }
}
