/*
 * Builds and parses an 8-byte message carrying a session id. The layout is the type byte, a zero
 * byte, the 16-bit length 8, then the id as a 32-bit value. The constructor sets the type from
 * SctpChunkType.shutdownChunk, with the enabled and last states off. parse reads only the id at
 * offset 4.
 */
package lanvozo;

class SessionIdMessage extends FlaggedComponent
{
    private long m_sessionId;

    public long getSessionId()
    {
        return m_sessionId;
    }

    public void setSessionId(long value)
    {
        m_sessionId = value;
    }

    public SessionIdMessage(long sessionId)
    {
        super();
        super.setType(SctpChunkType.shutdownChunk());
        setSessionId(sessionId);
        super.setEnabled(false);
        super.setLast(false);
    }

    public static byte[] serialize(SessionIdMessage message)
    {
        ByteWriter writer = new ByteWriter();
        writer.write((byte)message.getType());
        writer.write((byte)0);
        writer.write(BitSerializer.writeUInt16(8, false));
        writer.write(BitSerializer.writeUInt32(message.getSessionId(), false));
        return writer.toByteArray();
    }

    public static SessionIdMessage parse(byte[] buffer, IntHolder nbytes)
    {
        SessionIdMessage message;

        try
        {
            // Set before reading so that a failure below can overwrite it with 0.
            nbytes.setValue(8);
            message = new SessionIdMessage(BitSerializer.readUInt32(buffer, 4, false));
        }
        catch (Exception ex)
        {
            // A buffer too short to hold the id gives null with nbytes 0.
            nbytes.setValue(0);
            message = null;
        }
        return message;
    }

    @Override
    public byte[] toBytes()
    {
        return SessionIdMessage.serialize(this);
    }
}
