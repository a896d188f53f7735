/*
 * Base for timestamped packets that passes the subclass's type and the fixed value 205 to
 * TimestampedPacket, with or without an existing DataBuffer.
 */
package lanvozo;

public abstract class AbstractFeedbackFrame extends TimestampedPacket
{
    public static int getFeedbackType()
    {
        return 205;
    }

    public AbstractFeedbackFrame(int type)
    {
        super(type, getFeedbackType());
    }

    public AbstractFeedbackFrame(int type, DataBuffer dataBuffer)
    {
        super(type, getFeedbackType(), dataBuffer);
    }
}
